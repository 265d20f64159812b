/*
 * Parses a purchase's product JSON into an item part and a role part. For the role part it turns
 * the nested object back into text and reuses RoleInfo.parse.
 */
package com.veltevio.jni.usersystem;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductInfo implements UserSystemConfig {
	public static class ItemInfo {
		public int amount;
		public String orderID;
	}

	public ItemInfo itemInfo;
	public RoleInfo roleInfo;

	/**
	 * A missing object or key, or an amount that is not a number, throws JSONException and nothing
	 * is returned. UserSystemTest sends a product without an order id to reach this case.
	 */
	public static ProductInfo parse(String json) throws JSONException {
		JSONObject object = new JSONObject(json);
		JSONObject item = object.getJSONObject(KEY_ITEM_INFO);
		ProductInfo info = new ProductInfo();
		info.itemInfo = new ItemInfo();
		info.itemInfo.amount = item.getInt(KEY_AMOUNT);
		info.itemInfo.orderID = item.getString(KEY_ORDER_ID);
		info.roleInfo = RoleInfo.parse(object.getJSONObject(KEY_ROLE_INFO).toString());
		return info;
	}
}
