/*
 * Basic expert profile: a company and position line and an avatar.
 */
package net.teldato.mobile.beans;

import java.io.Serializable;

/**
 * Describe:专家的基本信息  （包括加V的和不加V的）
 */

public class ExpertBaseInfo implements Serializable{
    public String info;//公司+职位
    public String im_cover;//头像
}
