/*
 * Event that carries the newly bound phone number, read back through getPhone.
 */
package net.teldato.mobile.events;

/**
 * 绑定手机成功
 */
public class BindPhoneSuccess {

    private String phone;

    public BindPhoneSuccess(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}
