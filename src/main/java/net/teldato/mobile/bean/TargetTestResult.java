/*
 * Serializable result of one test type. The done field is a primitive int, so it reads 0 when
 * never assigned, while the String fields stay null.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

/**
 * 目标测试结果
 */
public class TargetTestResult implements Serializable {
    public String cover;
    public String result;
    public String result_id;
    public String pass_time;
    public String star;
    public String type_id;
    public String type_name;
    public int done;


}
