/*
 * Detects installed cheat tools on a background thread and reports the first match through a
 * Handler message; the receiver passes that message's obj and arg1 to dialog. The message carries
 * a "package:" URI. dialog shows it without the prefix and, when its one button is pressed, hands
 * the whole URI to the system uninstaller.
 */
package com.lhyd.killprocess;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

/**
 * Looks for installed cheat tools and asks the player to remove them.
 */
public class CheckPackageUtil {
	/**
	 * The what of the message that checkPackage sends; a receiving Handler tells it apart from its
	 * other messages by this value.
	 */
	public static final int MSG_CHEAT_FOUND = 110;

	/** Packages of known game cheat and speed tools. */
	static final String[] CHEAT_PACKAGES = { "com.cih.game_cih", "catch_.me_.if_.you_.can_", "cn.mc.sq",
			"org.sbtools.gamehack", "com.huluxia.gametools", "com.xxAssistant", "cn.maocai.gamekiller",
			"com.muzhiwan.gamehelper", "com.paojiao.youxia", "com.cyjh.gundam" };

	/**
	 * Off the UI thread: for one of the listed packages found, sends MSG_CHEAT_FOUND with obj its
	 * uninstall URI and arg1 how many were found.
	 */
	public static void checkPackage(final Context context, final Handler handler) {
		new Thread() {
			public void run() {
				PackageManager pm = context.getPackageManager();
				String found = null;
				int count = 0;
				for (String name : CHEAT_PACKAGES) {
					try {
						// This throws NameNotFoundException when the package is absent, so
						// reaching the next line means it is installed. If two listed packages are
						// installed, obj names the earlier one in the list and arg1 is 2.
						pm.getPackageInfo(name, 0);
						if (found == null) {
							found = name;
						}
						count++;
					} catch (PackageManager.NameNotFoundException e) {
						// not installed
					}
				}
				if (found != null) {
					// obtainMessage takes what, arg1, arg2 and obj in that order. The message is
					// handled on the Handler's own thread, not on this one.
					Message msg = handler.obtainMessage(MSG_CHEAT_FOUND, count, 0, "package:" + found);
					handler.sendMessage(msg);
				}
			}
		}.start();
	}

	public static void dialog(final Activity activity, final String url, int count) {
		// url must start with "package:", as checkPackage's obj does, because that many characters
		// are cut off for the message text. The dialog is not cancelable, so back does not close
		// it.
		new AlertDialog.Builder(activity)
				.setTitle("提示")
				.setMessage("检测到" + count + "个作弊工具，请先卸载 " + url.substring("package:".length()))
				.setCancelable(false)
				.setPositiveButton("卸载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse(url)));
					}
				}).show();
	}
}
