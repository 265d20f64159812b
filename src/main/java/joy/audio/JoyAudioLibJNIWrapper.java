/*
 * Keeps one instance, made on the first sharedInstance call. Through it, initFromJava hands the
 * app's AssetManager to native code so the sounds can be read from the assets.
 */
package joy.audio;

import android.content.Context;
import android.content.res.AssetManager;

/**
 * The audio library: the engine plays the sounds from the app's assets.
 */
public class JoyAudioLibJNIWrapper {
	private static JoyAudioLibJNIWrapper sInstance = null;

	public static JoyAudioLibJNIWrapper sharedInstance() {
		if (sInstance == null) {
			sInstance = new JoyAudioLibJNIWrapper();
		}
		return sInstance;
	}

	public void initFromJava(Context context) {
		nativeInit(context.getAssets());
	}

	private native void nativeInit(AssetManager assetManager);
}
