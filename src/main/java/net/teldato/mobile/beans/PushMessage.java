/*
 * A push message: its id, type code and type name.
 */
package net.teldato.mobile.beans;

import java.io.Serializable;

public class PushMessage implements Serializable {
    public String id;//":"1",
    public String type;//":"1",
    public String typeName;//":"新订单"
}
