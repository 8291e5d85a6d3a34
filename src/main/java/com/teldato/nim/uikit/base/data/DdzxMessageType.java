/*
 * Int action codes stored in DdzxMessage.type; AnswerInfoActivity posts SEND.
 */
package com.teldato.nim.uikit.base.data;

public class DdzxMessageType {
    public static final int SEND = 1;
    public static final int DEL = 2;
    public static final int SEND_AND_DEL = 3;
    public static final int FINISH = 999;
}
