/*
 * Stand-in for the Lewan SDK's login view (sign-in is not rebuilt here): a plain dialog with an
 * account and a password. Confirm with an empty account reports onLoginFailed, cancel reports
 * onLoginCancel, else onLoginSuccess with the JSON userId, code, password, token, channelId; the
 * token is issued here and kept for the token-check stand-in (tokenFor).
 */
package com.fenletro.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fenletro.sdk.common.Common;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginView extends Dialog {
	private static final Map<String, String> sIssuedTokens = new HashMap<String, String>();

	public interface LoginStateInfo {
		void onLoginSuccess(String result);

		void onLoginFailed(String msg);

		void onLoginCancel();
	}

	public final EditText account;
	public final EditText password;
	public final Button confirm;
	public final Button cancel;

	public LoginView(Context context, final LoginStateInfo info) {
		super(context);
		setTitle("乐玩登录");
		account = new EditText(context);
		account.setHint("账号");
		password = new EditText(context);
		password.setHint("密码");
		password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		confirm = new Button(context);
		confirm.setText("登录");
		cancel = new Button(context);
		cancel.setText("取消");
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(account);
		layout.addView(password);
		layout.addView(confirm);
		layout.addView(cancel);
		setContentView(layout);

		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				String code = account.getText().toString().trim();
				if (code.length() == 0) {
					info.onLoginFailed("账号不能为空");
					return;
				}
				String pass = password.getText().toString();
				try {
					JSONObject result = new JSONObject();
					result.put("userId", "lw" + Integer.toHexString(code.hashCode()));
					result.put("code", code);
					result.put("password", pass);
					result.put("token", issueToken(code, pass));
					result.put("channelId", Common.Constant.channel_id);
					info.onLoginSuccess(result.toString());
				} catch (JSONException e) {
					info.onLoginFailed(e.getMessage());
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				info.onLoginCancel();
			}
		});
	}

	private static synchronized String issueToken(String code, String password) {
		String token = UUID.randomUUID().toString().replace("-", "");
		sIssuedTokens.put(code + "\n" + password, token);
		return token;
	}

	/** The token last issued for this account and password, or null: read by the token-check stand-in. */
	public static synchronized String tokenFor(String code, String password) {
		return sIssuedTokens.get(code + "\n" + password);
	}
}
