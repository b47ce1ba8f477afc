package com.fenvovel.cert.android;

import android.content.Context;
import android.media.AudioManager;

import com.fenvovel.data.serverproxy.ProxyListener;

/**
 * Queued request for WlanAuthRequestDispatcher. type uses the codes listed in runLoop.
 */
public class WlanAuthTask {
	int type;
	ProxyListener callback;
	/**
	 * Only read for type 1.
	 */
	boolean delayed;

	// for segment
	String[] actionKeys;
	/**
	 * Only used for type 5; actionParams must then be non-null.
	 */
	String[][] actionParams;

	WlanAuthTask() {
	}

	WlanAuthTask(int type, ProxyListener callback) {
		this.type = type;
		this.callback = callback;
	}

	/**
	 * Requests transient audio focus on the music stream, letting other
	 * players duck.
	 */
	public static void acquireAudioFocus(Context context) {
		// A null context is ignored. No listener is passed, so no focus-change callbacks arrive.
		if (context != null) {
			AudioManager manager = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
			manager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
					AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
		}
	}

	/**
	 * This method should be called to release the audio focus so that systems'
	 * sound can re-sume.
	 */
	public static void releaseAudioFocus(Context context) {
		if (context != null) {
			AudioManager manager = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
			manager.abandonAudioFocus(null);
		}
	}
}
