/*
 * Response with only a status code and a message, and no payload.
 */
package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * Describe:学校简单响应
 */

public class CollegeResponseSimple implements Serializable {
    public int code;//":0,
    public String msg;//":"成功"
}
