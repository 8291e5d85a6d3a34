/*
 * Serializable single score line. is_select is a string starting at "0" rather than null.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

public class WillScoreLineItem implements Serializable {
    /**
     * pitch_diff : 3
     * line : 487
     * batch : 专科
     */
    public String is_select = "0";
    public String pitch_diff;
    public String line;
    public String batch;
    public String science;
}
