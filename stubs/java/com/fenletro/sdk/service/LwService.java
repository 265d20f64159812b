/*
 * Stand-in for the Lewan SDK's service (sign-in and billing are not rebuilt here): login opens the
 * plain LoginView dialog; logout, enter-server and role reports are kept and logged; an order is
 * submitted and answered unpaid, unless a test's own call to setPaid(true) makes it pay.
 */
package com.fenletro.sdk.service;

import android.app.Activity;
import android.util.Log;

import com.fenletro.sdk.activity.ILewanPayCallBack;
import com.fenletro.sdk.view.LoginView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class LwService {
	private static final String TAG = "LwService";
	private static LwService sInstance = null;

	private Activity mActivity;
	private boolean mPaid = false;
	public final List<HashMap<String, Object>> logouts = new ArrayList<HashMap<String, Object>>();
	public final List<HashMap<String, Object>> inServers = new ArrayList<HashMap<String, Object>>();
	public final List<HashMap<String, Object>> roleInfos = new ArrayList<HashMap<String, Object>>();
	public final List<HashMap<String, Object>> orders = new ArrayList<HashMap<String, Object>>();

	public static LwService getInstance() {
		if (sInstance == null) {
			sInstance = new LwService();
		}
		return sInstance;
	}

	public void init(Activity activity, HashMap<String, Object> param) {
		mActivity = activity;
		Log.i(TAG, "init " + param);
	}

	public void goToLogin(LoginView.LoginStateInfo info) {
		new LoginView(mActivity, info).show();
	}

	public void goLogout(HashMap<String, Object> map) {
		logouts.add(map);
		Log.i(TAG, "logout " + map);
	}

	public void goInServer(HashMap<String, Object> map) {
		inServers.add(map);
		Log.i(TAG, "in server " + map);
	}

	public void userRoleInfo(HashMap<String, Object> map) {
		roleInfos.add(map);
		Log.i(TAG, "role info " + map);
	}

	/** Test use only: whether the next orders are paid. */
	public void setPaid(boolean paid) {
		mPaid = paid;
	}

	public void goToYBALPay(HashMap<String, Object> map, ILewanPayCallBack callBack) {
		orders.add(map);
		TreeMap<String, String> order = new TreeMap<String, String>();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			order.put(entry.getKey(), String.valueOf(entry.getValue()));
		}
		Log.i(TAG, "order " + order);
		callBack.onSubmint(order);
		if (mPaid) {
			callBack.onPaySuccess(order);
		} else {
			callBack.onPayFail(order);
		}
	}
}
