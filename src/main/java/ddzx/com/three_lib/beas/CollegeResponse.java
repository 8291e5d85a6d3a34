/*
 * Generic response wrapper: a status code, two message fields and a payload of type T.
 */
package ddzx.com.three_lib.beas;

import java.io.Serializable;

/**
 * Describe:学校
 */

public class CollegeResponse<T> implements Serializable {
    public int code;
    public String msg;
    public String message;
    public T data;
}
