/*
 * Chat account credentials: the account id and its token.
 */
package net.teldato.mobile.beans;

import java.io.Serializable;

/**
 * Describe:im聊天的账号
 */

public class ImAccount implements Serializable{
    public String accid;
    public String token;
}
