/*
 * Routes calls from native code to one pluggable user-system implementation and replays them on
 * this handler's thread. load() records the activity and type, checks the channel ID, builds the
 * implementation through the factory and tells native code which type loaded. The static entry
 * points store their arguments in a Bundle or in static fields (product, pay type, role) and post
 * a message whose what is an interface ordinal. handleMessage() then turns that ordinal back into
 * a call on the loaded implementation. While no type is loaded, posts are dropped, so load() must
 * succeed before any other call has an effect.
 */
package com.veltevio.jni.usersystem;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.veltevio.utils.UtilsHelper;

import org.json.JSONException;

public class UserSystemManager extends Handler implements UserSystemConfig
{

    /**
     * The only handler instance. The no-argument Handler constructor binds it to the looper of
     * whichever thread first calls sharedInstance(), and every posted call runs on that thread.
     */
    private static UserSystemManager sManager = null;
    
    protected static String mChannelID = "";
    protected static Activity mActivity = null;
    /**
     * Written by purchase() and read later by handleMessage(). Only the latest product is kept, so
     * a second purchase posted before the first is handled replaces it.
     */
    protected static ProductInfo mProductInfo = null;
    protected static RoleInfo mRoleInfo = null;
    protected static UserSystemBase mUserSystem = null;
    /**
     * Stays kUserSystemNone until load() gets another type. invokeMainThreadMethod and
     * getSupportPayType check it before touching mUserSystem.
     */
    public static UserSystemType mUserSystemType = UserSystemType.kUserSystemNone;
    protected static UserSystemPayType mUserSystemPayType = UserSystemPayType.kPayTypeDefault;
    
    public static UserSystemManager sharedInstance() {
        if (sManager == null) {
            sManager = new UserSystemManager();
        }
        
        return sManager;
    }

    public UserSystemBase getUserSystem() {
        return mUserSystem;
    }
    
    /**
     * The type is recorded before the channel ID check, so a wrong-length ID throws with the type
     * set but no implementation created. With kUserSystemNone the method only validates the
     * channel ID and returns, without creating anything or calling native code.
     */
    public void load(Activity activity, UserSystemType type, boolean isDebugMode) throws Exception {
        mActivity = activity;
        mUserSystemType = type;
        
        mChannelID = UtilsHelper.getChannelID();
        if (mChannelID.length() != CHANNEL_ID_LENGTH) {
            throw new Exception("channelID length error! length should be 6");
        }
        
        // 加载用户系统
        UserSystemBase.LogD("Loading usersystem: " + type.name());
        if (mUserSystemType != UserSystemType.kUserSystemNone) {
            mUserSystem = UserSystemFactory.shareInstance().createByType(type);
            // A null from the factory resets the type to kUserSystemNone before throwing, so later
            // posts are ignored instead of reaching a null mUserSystem.
            if (mUserSystem == null) {
                mUserSystemType = UserSystemType.kUserSystemNone;
                throw new Exception("usersystem load error! no class for " + type.name());
            }
            mUserSystem.setActivity(mActivity);
            mUserSystem.setDebugMode(isDebugMode);
            // Runs only after the implementation has its activity and debug flag. Native code
            // receives the enum position, so reordering UserSystemType changes the number it sees.
            nativeLoadUserSystem(type.ordinal());
        }
    }

    public native void nativeLoadUserSystem(int typeOrdinal);
    
    /**
     * Posts instead of calling, so the caller returns at once and the work runs later on the
     * handler's looper. params is null for calls that carry no arguments.
     */
    protected static void invokeMainThreadMethod(UserSystemNativeInterface interfaceID, Bundle params) {
        if (mUserSystemType != UserSystemType.kUserSystemNone) {
            Message msg = sharedInstance().obtainMessage();
            msg.what = interfaceID.ordinal();
            msg.obj = params;
            sharedInstance().sendMessage(msg);
        }
    }
    
    public void handleMessage(Message msg) {
        // Reverses the ordinal() used when posting, so the what value must be a valid
        // UserSystemNativeInterface position.
        UserSystemNativeInterface methodID = UserSystemNativeInterface.values()[msg.what];
        // content is null for login, logout and open-user-center posts, which is why only the init
        // and update branches read it.
        Bundle content = (Bundle)msg.obj;
        try {
            switch (methodID) {
                case kUserSystemNativeInit:
                    String appParamJson = content.getString(KEY_APP_PARAMS);
                    mUserSystem.initSDK(appParamJson);
                    break;
                case kUserSystemNativeLogin:
                    mUserSystem.login();
                    break;
                case kUserSystemNativePurchase:
                    mUserSystem.purchase(mProductInfo, mUserSystemPayType);
                    break;
                case kUserSystemNativeLogout:
                    mUserSystem.logout();
                    break;
                case kUserSystemNativeOpenUserCenter:
                    mUserSystem.openUserCenter();
                    break;
                case kUserSystemNativeNotify:
                    mUserSystem.notifyLoginInfo(mRoleInfo);
                    break;
                case kUserSystemNativeUpdate:
                    String address = content.getString(KEY_UPDATE_ADDRESS);
                    mUserSystem.update(address);
                    break;
                default:
                    Log.e(LOGE_TAG, "unsupported method: " + methodID.name());
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    public static void initSDK(String appParamJson) {
        UserSystemBase.LogD("UserSystemManager initSDK appParamJson = " + appParamJson);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_APP_PARAMS, appParamJson);
        invokeMainThreadMethod(UserSystemNativeInterface.kUserSystemNativeInit, bundle);
    }
    
    // 登陆
    public static void login() {
        invokeMainThreadMethod(UserSystemNativeInterface.kUserSystemNativeLogin, null);
    }
    
    // 登出
    public static void logout() {
        invokeMainThreadMethod(UserSystemNativeInterface.kUserSystemNativeLogout, null);
    }
    
    // 是否存在用户中心
    public static boolean hasUserCenter() {
        return (mUserSystem != null) && mUserSystem.hasUserCenter();
    }
    
    // 打开用户中心
    public static void openUserCenter() {
        invokeMainThreadMethod(UserSystemNativeInterface.kUserSystemNativeOpenUserCenter, null);
    }
    
    // 用户系统在线更新
    public static void update(String updateAddress) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_UPDATE_ADDRESS, updateAddress);
        invokeMainThreadMethod(UserSystemNativeInterface.kUserSystemNativeUpdate, bundle);
    }
    
    // 获取当前支持的充值方式
    public static int[] getSupportPayType() {
        // Fills a fixed array of kPayTypeMaxCount slots with the supported types' ordinals and
        // pads the rest with -1. For example, with a max count of 4 and two supported types the
        // result is {ord0, ord1, -1, -1}. With no loaded system or a null list, every slot is -1,
        // and extra types beyond the max are dropped.
        UserSystemPayType[] types = null;
        
        if (mUserSystemType != UserSystemType.kUserSystemNone) {
            types = mUserSystem.getSupportPayType();
        }
        
        int[] intTypes = new int[UserSystemPayType.kPayTypeMaxCount.ordinal()];
        for (int i = 0; i < UserSystemPayType.kPayTypeMaxCount.ordinal(); ++i) {
            if (types == null || i >= types.length) {
                intTypes[i] = -1;
            }
            else {
                intTypes[i] = types[i].ordinal();
            }
        }
        
        return intTypes;
    }
    
    // 充值
    public static void purchase(String productJson, int payType) {
        try {
            mProductInfo = ProductInfo.parse(productJson);
            mUserSystemPayType = UserSystemPayType.values()[payType];
            Bundle bundle = new Bundle();
            invokeMainThreadMethod(UserSystemNativeInterface.kUserSystemNativePurchase, bundle);
        } catch (JSONException e) {
            e.printStackTrace();
            UserSystemCallback.getInstance().nativeCallback(UserSystemNativeInterface.kUserSystemNativePurchase,
                    UserSystemStatusCode.kUserSystemStatusFail, "Product JSON Error !");
        }
    }

    // 提交用户信息
    public static void notifyLoginInfo(String roleInfoJson) {
        try {
            mRoleInfo = RoleInfo.parse(roleInfoJson);
            Bundle bundle = new Bundle();
            invokeMainThreadMethod(UserSystemNativeInterface.kUserSystemNativeNotify, bundle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
