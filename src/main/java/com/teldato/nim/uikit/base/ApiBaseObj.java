package com.teldato.nim.uikit.base;

/**
 * Server reply carrying one data object: {"code":1,"msg":"...","data":...}. Some services answer with
 * status_code and message instead of code and msg.
 */
public class ApiBaseObj<T> {
    /**
     * Each service fills only one of code or status_code and one of msg or message. The others
     * keep 0 or null, so check both.
     */
    private int code;
    private int status_code;
    private String msg;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getStatus_code() {
        return status_code;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
