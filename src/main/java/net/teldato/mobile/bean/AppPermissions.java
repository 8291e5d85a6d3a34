/*
 * One module permission entry keyed by id and module_id, with a title.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

/**
 * @描述: 应用模块权限
 */

public class AppPermissions implements Serializable {

    public int id;
    public String title;
    public int invalid;//是否失效（1是，0否)
    public int module_id;
}
