/*
 * Collects the constants shared by the user-system classes: log tags, key strings, and enums for
 * status codes, native interface kinds, pay types and user-system types. Classes such as
 * UserSystemFactory implement the interface to use these names unqualified. Declaration order
 * matters for the status codes, because UserSystemCallback hands their ordinals to native code.
 */
package com.veltevio.jni.usersystem;

public interface UserSystemConfig {
	public static final String LOGD_TAG = "Flamingo US Debug";
	public static final String LOGE_TAG = "Flamingo US Error";
	
	public static final int CHANNEL_ID_LENGTH = 6;
		
	/**
	 * Keys are plain strings, so case distinguishes them: KEY_TOKEN_KEY is "tokenkey" while
	 * KEY_LOGIN_TOKEN_KEY is "tokenKey", two different keys.
	 */
	public static final String KEY_APP_ID = "appid";
	public static final String KEY_APP_KEY = "appkey";
	public static final String KEY_PRODUCT_ID = "productid";
	public static final String KEY_PRODUCT_NAME = "productname";
	public static final String KEY_SECRET_KEY = "seckey";
	public static final String KEY_CP_ID = "cpid";
	public static final String KEY_ORDER_ID = "orderid";
	public static final String KEY_USER_ID = "userid";
	public static final String KEY_SERVER_ID = "serverid";
	public static final String KEY_ROLE_ID = "roleid";
	public static final String KEY_GOLD = "gold";
	public static final String KEY_AMOUNT = "amount";
	public static final String KEY_DESCRIPTION = "description";
	public static final String KEY_NOTIFY_URL = "notifyurl";
	public static final String KEY_CUSTOM_INFO = "custominfo";
	public static final String KEY_CUSTOM_JSON = "customjson";
	public static final String KEY_PURCHASE_RESULT = "result";
	public static final String KEY_ROLE_INFO = "roleinfo";
	public static final String KEY_SERVER_NAME = "servername";
	public static final String KEY_ROLE_NAME = "rolename";
	public static final String KEY_ROLE_LEVEL = "rolelevel";
	public static final String KEY_APP_IDS 		 = "appids";
	public static final String KEY_APP_PARAMS	 = "appparams";
	public static final String KEY_TOKEN_KEY 	 = "tokenkey";
	public static final String KEY_UPDATE_ADDRESS 	 = "updateaddress";
	public static final String KEY_ITEM_INFO 	 = "iteminfo";
	public static final String KEY_ZONE_ID 		 = "zoneid";
	public static final String KEY_ZONE_NAME 	 = "zonename";
	public static final String KEY_LOGIN_AUTH_CODE = "acode";
	public static final String KEY_LOGIN_USER_NAME = "name";
	public static final String KEY_LOGIN_US_TYPE = "us_type";
	public static final String KEY_DEBUG_MODE 	 = "debug";
	public static final String KEY_LOGIN_TOKEN_KEY = "tokenKey";
	
	/**
	 * The order fixes the int codes native code receives: success 0, fail 1, cancel 2, not-init 3;
	 * inserting a value shifts every later code.
	 */
	public static enum UserSystemStatusCode {
		kUserSystemStatusSuccess,
		kUserSystemStatusFail,
		kUserSystemStatusCancel,
		kUserSystemStatusNotInit
	}
	
	/**
	 * Chooses which native method UserSystemCallback calls; only six of these ten kinds have a
	 * case there.
	 */
	public static enum UserSystemNativeInterface {
		kUserSystemNativeInit,
		kUserSystemNativeLogin,
		kUserSystemNativeLogout,
		kUserSystemNativeHasUserCenter,
		kUserSystemNativeOpenUserCenter,
		kUserSystemNativeUpdate,
		kUserSystemNativeGetPayType,
		kUserSystemNativePurchase,
		kUserSystemNativeNotify,
		kUserSystemNativeJoyStick
	}
	
	/**
	 * kPayTypeMaxCount comes last, so its ordinal, 8, equals the number of values declared before
	 * it.
	 */
	public static enum UserSystemPayType {
		kPayTypeDefault,
		kPayTypeCoco,
		kPayTypeChinaMobile,
		kPayTypeChinaTelecom,
		kPayTypeChinaUnicom,
		kPayTypeAlipayQuick,
		kPayTypeAlipayWap,
		kPayTypeUnionPay,
		kPayTypeMaxCount
	}
	
	/**
	 * Used as map keys in UserSystemFactory and compared by identity, e.g. the Baidu check in
	 * BaseActivity, so ordinals do not matter there. kUserSystemXY and kUserSystemXy are two
	 * distinct values that differ only in case.
	 */
	public static enum UserSystemType {
		// 没有用户系统
		kUserSystemNone,
		kUserSystemUC,
		kUserSystemCoco,
		kUserSystemWDJ,
		kUserSystem360,
		kUserSystemBaidu,
		kUserSystemBaiduDuoku,
		kUserSystemBaiduas,
		kUserSystemMi,
		kUserSystemAnZhi,
		kUserSystemJiFeng,
		kUserSystemYingYongHui,
		kUserSystem3G,
		kUserSystemPPTV,
		kUserSystemSinaGame,
		kUserSystemOppo,
		kUserSystemHuaWei,
		kUserSystemBaoRuan,
		kUserSystemThunder,
		kUserSystemBaiduGame,
		kUserSystemDownJoy,				// 当乐
		kUserSystemLenovo,
		kUserSystemOupeng,				// 欧朋
		kUserSystemMumayi,
		kUserSystemSougou,
		kUserSystemAndrly91,
		kUserSystemUucun,
		kUserSystemXY,
		kUserSystemAm,
		kUserSystemYl,
		kUserSystemMzyw,
		kUserSystemVivo,
		kUserSystemMz,					//魅族
		kUserSystemLewan,				//乐玩
		kUserSystemHaima,
		kUserSystemSyg,
		kUserSystemAnFan,
		kUserSystemShuyou,
		kUserSystemKuGou,
		kUserSystemAiYouXi,
		kUserSystemAiQiYi,		
		kUserSystemLewan2,
		kUserSystemYingYongbao,
		kUserSystemJu,
		kUserSystemQixiazi,
		kUserSystemShoumeng,
		kUserSystemWanjingyou,
		kUserSystemChlhyd,
		kUserSystemHiubox,
		kUserSystemXiangtong,
		kUserSystemXy,
		kUserSystemSj49you,
		kUserSystemShenqi,
		kUserSystemJodo,
		kUserSystemCount
	}
	
}
