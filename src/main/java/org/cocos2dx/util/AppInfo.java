/*
 * A static store of the ids that the feedback and redeem services send, filled once by init and
 * read by the getters; before init they return empty strings and a null context. init reads the
 * app id from meta-data, the channel from UtilsHelper, a per-install user id from
 * SharedPreferences and the platform's ANDROID_ID.
 */
package org.cocos2dx.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.veltevio.utils.UtilsHelper;

import java.util.UUID;

/**
 * What the feedback and redeem services send about the app, filled when the app starts.
 */
public class AppInfo {
	public static final String META_APP_ID = "APP_ID";
	public static final String OS_NAME = "Android";
	public static final String SDK_VERSION = "1.0";

	private static Context sContext = null;
	private static String sAppId = "";
	private static String sChannel = "";
	private static String sUserId = "";
	private static String sDeviceId = "";

	public static void init(Context context) {
		sContext = context;
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				// When the app has no meta-data at all, the id stays empty.
				sAppId = String.valueOf(info.metaData.get(META_APP_ID));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// getChannelID reads the activity that UtilsHelper's constructor stored, so a UtilsHelper
		// must be created before init is called.
		sChannel = UtilsHelper.getChannelID();
		// The user id is made once for each install.
		SharedPreferences sp = context.getSharedPreferences("AppInfo", Context.MODE_PRIVATE);
		sUserId = sp.getString("userid", "");
		if (sUserId.length() == 0) {
			sUserId = UUID.randomUUID().toString();
			// commit writes synchronously, so the new id is stored before init returns. Later
			// launches read it back and keep the same id.
			sp.edit().putString("userid", sUserId).commit();
		}
		// Read again on every init rather than stored in the preferences.
		sDeviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static Context getContext() {
		return sContext;
	}

	public static String getAppId() {
		return sAppId;
	}

	public static String getChannel() {
		return sChannel;
	}

	public static String getUserId() {
		return sUserId;
	}

	public static String getDeviceId() {
		return sDeviceId;
	}

	public static String getOsName() {
		return OS_NAME;
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getSdkVersion() {
		return SDK_VERSION;
	}
}
