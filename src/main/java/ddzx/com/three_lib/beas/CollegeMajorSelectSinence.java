package ddzx.com.three_lib.beas;

/**
 * Describe:高考选择文理科
 */

public class CollegeMajorSelectSinence {
    /**
     * science is "1" for the science stream and "2" for the arts stream.
     */
    public String science;//":"1" 1理科 2 文科
    public String name;//":"理科"
    public boolean isSelect;//":"1"
}
