/*
 * Serializable list entry for a test type, with every value held as a string except the done
 * counter.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

/**
 * 学业测试，职业测试,MBTI 的列表数据
 */
public class TestTypeInfo implements Serializable {
    public String cover;
    public String type_id;
    public String title;
    public String sort;
    public String star;
    public String pass_time;
    public String count;
    public String is_top;
    public String zone_id;
    public String zone_name;
    /**
     * Starts at -1 rather than 0, so a value that nothing assigns stays distinct from an assigned
     * 0.
     */
    public int done = -1;
}
