/*
 * Parses role JSON into three strings, roleLevel included. Every key must be present; otherwise
 * JSONException is thrown and nothing is returned.
 */
package com.veltevio.jni.usersystem;

import org.json.JSONException;
import org.json.JSONObject;

public class RoleInfo implements UserSystemConfig {
	public String serverID;
	public String roleName;
	public String roleLevel;

	public static RoleInfo parse(String json) throws JSONException {
		JSONObject object = new JSONObject(json);
		RoleInfo info = new RoleInfo();
		info.serverID = object.getString(KEY_SERVER_ID);
		info.roleName = object.getString(KEY_ROLE_NAME);
		info.roleLevel = object.getString(KEY_ROLE_LEVEL);
		return info;
	}
}
