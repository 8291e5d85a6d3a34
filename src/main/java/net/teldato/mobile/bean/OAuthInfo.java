/*
 * Token response fields plus account flags; expires_in is a String, so any expiry arithmetic needs
 * parsing first.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;

/**
 * OAuth2授权信息
 */
public class OAuthInfo implements Serializable {
	public int is_identification_update;


	public String token_type;
	public String access_token;
	public String scope;
	public String expires_in;
	public String jti;

	public String refresh_token;
	public String uuid;
	public String client_id;
	public int is_password_update;//是否修改过密码 0 未修改 1 修改过
	public int is_bind_mobile;
}
