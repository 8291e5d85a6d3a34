/*
 * One exam admission batch filter option: its code, display name and a client-side selection flag.
 */
package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * Describe:高考选择批次
 */

public class CollegeMajorSelectBatch implements Serializable{
    public String batch;//":"1" 1,返回的是本科一批，2,本科二批 ，3专科批
    public String enrollmentBatch;
    public String name;//":"本科一批"
    public boolean isSelect;//":"1"
}
