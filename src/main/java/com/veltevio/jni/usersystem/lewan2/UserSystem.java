/*
 * Implements the user system on top of LwService: initialisation, login with a server-side token
 * check, role reporting and payment. On login, the SDK result goes to HttpUtil on a new thread,
 * which posts what 2 or 3 back to the inner handler; the handler then sends native code either
 * loginResult or a failure text. purchase() packs the order into a Bundle and posts what 1 to the
 * same handler, which builds the SDK pay map and reports the result through PayListener.
 * Credentials and IDs live in static fields, so every instance shares the latest init and login.
 */
package com.veltevio.jni.usersystem.lewan2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.veltevio.jni.usersystem.ProductInfo;
import com.veltevio.jni.usersystem.RoleInfo;
import com.veltevio.jni.usersystem.UserSystemBase;
import com.veltevio.jni.usersystem.UserSystemCallback;
import com.veltevio.jni.usersystem.UserSystemConfig;
import com.fenletro.sdk.activity.ILewanPayCallBack;
import com.fenletro.sdk.service.LwService;
import com.fenletro.sdk.view.LoginView;
import com.sina.weibo.sdk.log.Log;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSystem extends UserSystemBase {

	/**
	 * Set by initSDK() and reused by login, role reporting and payment; it stays 0 until initSDK()
	 * runs.
	 */
	public static int appID = 0;
	private static String appKey = "";
	private static String secretKey = "";
	/**
	 * code, password, token and channelId are filled only by a successful SDK login and are reused
	 * later for server, role and payment reports.
	 */
	public static String code = ""; // 乐玩登陆账号
	public static String userId = "";
	public static String password = ""; // 乐玩登陆密码
	public static String token = ""; // 乐玩token
	public static String channelId = ""; // 乐玩渠道
	public static String serverId = ""; // 服务器id
	public static Boolean tokenVerified = false; // 验证成功标志
	/**
	 * Filled during onLoginSuccess and sent as the login payload once the token check posts what
	 * 2. It is reused across logins, so its keys are overwritten rather than cleared.
	 */
	JSONObject loginResult = new JSONObject();
	/**
	 * Holds only the outcome of the most recent token check, as set by the handler.
	 */
	UserSystemConfig.UserSystemStatusCode statusCode = UserSystemConfig.UserSystemStatusCode.kUserSystemStatusFail;

	public UserSystem() {
	}

	@Override
	public void initSDK(String appParamJson) throws JSONException {
		JSONObject json = new JSONObject(appParamJson);
		appID = json.getInt(KEY_APP_ID);
		appKey = json.getString(KEY_APP_KEY);
		secretKey = json.getString(KEY_SECRET_KEY);

		LogE("UserSystem appID = " + appID);
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("app_id", appID);
		LwService service = LwService.getInstance();
		service.init(mActivity, param);
	}

	@Override
	public void login() {
		super.login();
		LwService.getInstance().goToLogin(new LoginView.LoginStateInfo() {

			@Override
			public void onLoginSuccess(String result) {
				System.out.println("登录成功回调 , 服务器返回数据 = " + result);
				// 登陆成功，解析SDK返回的数据并向服务器验证token
				JSONObject dataJson;
				try {
					dataJson = new JSONObject(result);
					userId = dataJson.getString("userId") ;
					code = dataJson.getString("code") ; //登陆账号
					password = dataJson.getString("password") ; // 登陆密码
					token = dataJson.getString("token") ; // 验证的token值
					channelId = dataJson.getString("channelId") ; // 渠道编号
					Log.i("TGA", "登陆账号="+code+"appid="+appID
							+"渠道编号"+channelId);

					// gpdata发送给服务器
					JSONObject json = new JSONObject();
					json.put("app_id", appID);
					json.put("code", code);
					json.put("password", password);
					json.put("token", token);
					json.put("channelId", channelId);
					// The whole JSON is URL-encoded as a single query parameter.
					String verifyUrl = "https://fenletro.com/mobile/user/verifyToken.html?notifyData="
							+ URLEncoder.encode(json.toString(), "UTF-8");
					// Verification runs on its own thread because it does blocking network I/O,
					// which Android forbids on the main thread; the result comes back to handler.
					HttpUtil httpUtil = new HttpUtil(verifyUrl, handler);
					Thread thread = new Thread(httpUtil);
					thread.start();

					loginResult.put(KEY_LOGIN_US_TYPE, "lewan2");
					loginResult.put(KEY_LOGIN_USER_NAME, code);
					// The token key holds the full verify URL, not the bare token.
					loginResult.put(KEY_LOGIN_TOKEN_KEY, verifyUrl);

				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(3);
				}
			}

			@Override
			public void onLoginFailed(String msg) {
				Toast.makeText(mActivity, "登录失败了,信息 : " + msg, Toast.LENGTH_SHORT).show();
				UserSystemCallback.getInstance().nativeCallback(UserSystemConfig.UserSystemNativeInterface.kUserSystemNativeLogin,
						UserSystemConfig.UserSystemStatusCode.kUserSystemStatusFail, msg);
			}

			@Override
			public void onLoginCancel() {
				Toast.makeText(mActivity, "用户取消登录", Toast.LENGTH_SHORT).show();
				UserSystemCallback.getInstance().nativeCallback(UserSystemConfig.UserSystemNativeInterface.kUserSystemNativeLogin,
						UserSystemConfig.UserSystemStatusCode.kUserSystemStatusCancel, "用户取消登录");
			}
		});
	}

	@Override
	public void notifyLoginInfo(RoleInfo roleInfo) {
		super.notifyLoginInfo(roleInfo);
		// 上报进入服务器
		serverId = roleInfo.serverID;
		HashMap<String, Object> inServerMap = new HashMap<String, Object>();
		inServerMap.put("code", code);
		inServerMap.put("app_id", appID);
		inServerMap.put("serverId", serverId);
		LwService.getInstance().goInServer(inServerMap);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// 上报角色信息
		HashMap<String, Object> roleInfoMap = new HashMap<String, Object>();
		roleInfoMap.put("code", code);
		roleInfoMap.put("app_id", appID);
		roleInfoMap.put("serverId", serverId);
		roleInfoMap.put("roleName", roleInfo.roleName);
		roleInfoMap.put("level", roleInfo.roleLevel);
		roleInfoMap.put("createtime", sdf.format(new Date()));
		LwService.getInstance().userRoleInfo(roleInfoMap);
		
	}

	@Override
	public void logout() {
		LogD("wdjgamesdk logout invoke");
		

	}

	@Override
	public boolean hasUserCenter() {
		return false;
	}

	@Override
	public void openUserCenter() {
	}

	@Override
	public UserSystemConfig.UserSystemPayType[] getSupportPayType() {
		return null;
	}

	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * this UserSystem. Both the login worker thread and purchase() post to it.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			switch (msg.what) {
			// Builds the payment request from the Bundle that purchase() packed. servid arrives as
			// an int and is sent as both serverId and expandMsg.
			case 1:
				final SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				int amount = bundle.getInt("amount");
				String orderid = bundle.getString("orderid");
				String userName = bundle.getString("userName");
				int servid = bundle.getInt("servid");
				

				Log.i("lewand", "code:" + code + "servid:" + servid + "amount:"
						+ amount + "userNameL" + userName + "orderid:"
						+ orderid);
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("app_id", appID);
				map.put("code", code);
				map.put("rolename", userName);
				map.put("serverId", servid);
				map.put("expandMsg", servid); // 自定义数据
				// These keys come from initSDK(), so initSDK must run before any purchase reaches
				// this point.
				map.put("gamePrivateKey", secretKey);
				map.put("lewanPublicKey", appKey);
				map.put("gameUserCreateTime", sdf.format(new Date()));
				map.put("gameProductName", "烈火一刀");
				map.put("gameBackUrl",
						"http://203.0.113.10/pay/www/api/lewan2/pay.php");
				map.put("testOrOk", "ok");
				map.put("gamePayMod", "1");
				map.put("gamePayMoney", amount);
				map.put("gameOrderId", orderid);
				

				// 调起支付
				LwService.getInstance().goToYBALPay(map,
						new ILewanPayCallBack() {

							@Override
							public void onSubmint(TreeMap<String, String> map) {
								System.out
										.println("ILewanPayCallBack $ onSubmint "
												+ map);
								Toast.makeText(mActivity, "订单已提交", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onPaySuccess(
									TreeMap<String, String> map) {
								System.out
										.println("ILewanPayCallBack $ onPaySuccess "
												+ map);
								Toast.makeText(mActivity, "充值成功", Toast.LENGTH_SHORT).show();
								// 0 and 1 are UserSystemStatusCode ordinals that PayListener turns
								// back into enums.
								PayListener.getInstance().callBack(0, map.toString());
							}

							@Override
							public void onPayFail(TreeMap<String, String> map) {
								System.out
										.println("ILewanPayCallBack $ onPayFail "
												+ map);
								Toast.makeText(mActivity, "充值失败", Toast.LENGTH_SHORT).show();
								PayListener.getInstance().callBack(1, map.toString());
							}
						});
				break;
			case 2:
				// Token check passed; native code receives loginResult as JSON text.
				statusCode = UserSystemConfig.UserSystemStatusCode.kUserSystemStatusSuccess;
				UserSystemCallback
						.getInstance()
						.nativeCallback(
								UserSystemConfig.UserSystemNativeInterface.kUserSystemNativeLogin,
								statusCode, loginResult.toString());
				break;
			case 3:
				// Reached from HttpUtil on any failed check and from onLoginSuccess when parsing
				// throws.
				statusCode = UserSystemConfig.UserSystemStatusCode.kUserSystemStatusFail;
				UserSystemCallback
						.getInstance()
						.nativeCallback(
								UserSystemConfig.UserSystemNativeInterface.kUserSystemNativeLogin,
								statusCode, "token verify failed");
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void purchase(ProductInfo product, UserSystemConfig.UserSystemPayType payType) {
		LogD("wdjgamesdk pay invoke");
		int amount = product.itemInfo.amount;
		String orderid = product.itemInfo.orderID;			//订单编号
		String userName = product.roleInfo.roleName;		//游戏角色名
		String servid = product.roleInfo.serverID;		//服务器Id
		Bundle bundle = new Bundle();
		bundle.putInt("amount", amount);
		bundle.putInt("servid", Integer.parseInt(servid) );
		bundle.putString("orderid", orderid);
		bundle.putString("userName", userName);
		// Posted rather than handled inline, so the SDK pay call runs on the handler's looper.
		Message msg = Message.obtain();
		msg.what = 1;
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	@Override
	public void update(String address) {
		super.update(address);
	}
}
