/*
 * Stand-in for the Lewan SDK's pay callback (billing is not rebuilt here).
 */
package com.fenletro.sdk.activity;

import java.util.TreeMap;

public interface ILewanPayCallBack {
	void onSubmint(TreeMap<String, String> map);

	void onPaySuccess(TreeMap<String, String> map);

	void onPayFail(TreeMap<String, String> map);
}
