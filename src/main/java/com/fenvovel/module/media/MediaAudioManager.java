/*
 * Owns lazily created audio player and recorder objects and plays saved server prompts, prompt
 * lists and silence through them. A static lock guards creation of the player, the speech-wrapped
 * player and the recorder. setCodec clears both players, so the next getPlayer rebuilds them with
 * the new codec. Every getPlayer call also re-applies the enabled state, using the audio output
 * setting and the latest stream type from onStatusChanged. The proxy and media callbacks do
 * nothing except allow every network request.
 */
package com.fenvovel.module.media;

import com.fenvovel.app.ThreadPools;
import com.fenvovel.app.android.tnn.TTSEngineProxy;
import com.fenvovel.audio.AudioController;
import com.fenvovel.audio.AudioRecorder;
import com.fenvovel.audio.PlaybackCallback;
import com.fenvovel.audio.SilenceTask;
import com.fenvovel.audio.TtsAudioSynthesizer;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.datatypes.audio.AudioPrompt;
import com.fenvovel.datatypes.audio.AudioPrompts;
import com.fenvovel.datatypes.audio.AudioData;
import com.fenvovel.media.MediaBackend;
import com.fenvovel.media.MediaEventListener;
import com.fenvovel.media.MediaPlayer;
import com.fenvovel.telephony.StatusListener;

import java.util.Vector;

/**
 * Wrapper for the audio controller and recorder.
 * 
 */
public final class MediaAudioManager implements ProxyListener, MediaEventListener, StatusListener {
    private static MediaAudioManager instance = new MediaAudioManager();

    private static Object lock = new Object();
    /**
     * Sample rate passed to every play call made here.
     */
    private static int defaultSampleRate = 32000;

	private AudioController player;
	private TtsAudioSynthesizer ttsPlayer;

	private AudioRecorder recorder;

	private MediaEventListener mediaListener;
	
	private String audioCodec = "audio/amr";
	public String wavMimeType = "audio/wav";

	/**
	 * Last stream type reported to onStatusChanged; the starting value 2 leaves the player
	 * enabled.
	 */
	private int streamType = 2;

	public static synchronized MediaAudioManager getInstance() {
		return instance;
	}

	private MediaAudioManager() {
	}

	public static void playSilence(long duration) {
        // Silence is queued on pool 3, the same pool the player is created with, instead of
        // running on the caller's thread.
        ThreadPools.getPool(3).submit(new SilenceTask("", duration));
	}

	private void stopPlayback() {
		AudioController player = getPlayer();
		if (player != null) {
			player.stop();
		}

		// Waits up to 200 ms after stopping, so the next playback does not start while the old one
		// is still reported as playing.
		this.waitWhilePlaying(200);
	}

	public final void playServerAudio(int promptId) {
		this.stopPlayback();

		byte[] audioData = MiscDao.getInstance().getSavedDao().getAudioBytes(promptId);
		// When no audio is saved under the id nothing is played, although the current playback has
		// already been stopped.
		if (audioData != null) {
            AudioPrompt[] prompts = new AudioPrompt[] { AudioPrompts.fromBytes(audioData)};
			getPlayer().play("", prompts, null, defaultSampleRate, null);
		}
	}

	public final void waitWhilePlaying(long waitTime){
		AudioController player = getPlayer();
		if (player != null){
			long startTime = System.currentTimeMillis();
			long endTime = startTime + waitTime;
			long time = System.currentTimeMillis();
			// Polls every 50 ms until playback ends or waitTime elapses; the time >= startTime
			// test also ends the wait if the system clock moves backwards.
			while (player.isPlaying() &&
				   (time >= startTime) &&
				   (time < endTime) ){
				try{
					Thread.sleep(50);
				}catch(InterruptedException e){
					e.printStackTrace();
				}
				time = System.currentTimeMillis();
			}
		}


	}

	@Override
	public final void onMediaEvent(MediaPlayer player, String event, Object data) {
	}

	public final void setCodec(String codec) {
		synchronized(lock) {
			audioCodec = codec;
			// Clearing both references makes the next getPlayer build a new controller with this
			// codec and a new speech wrapper around it.
			player = null;
			ttsPlayer = null;
		}
	}

	public final void playAudioList(Vector audioSegments) {
		this.playAudioListWithListener(audioSegments, null);
	}

	public final void playAudioListWithListener(Vector audioSegments, PlaybackCallback listener) {
		Vector result = new Vector();
		if (audioSegments != null) {
			for (int i = 0; i < audioSegments.size(); i++) {
				AudioData as = (AudioData)audioSegments.elementAt(i);
				// Each segment contributes its prompt in list order; an empty vector plays
				// nothing.
				result.addElement(as.getPrompt());
			}

			AudioPrompt[] selections = new AudioPrompt[result.size()];
			for (int i = 0; i < result.size(); i++) {
				selections[i] = (AudioPrompt) result.elementAt(i);
			}
			if (selections.length > 0) {
				getPlayer().play("", selections, null, defaultSampleRate, listener);
			}
		}
	}

	public final AudioController getPlayer() {
		AudioController ret;
		synchronized(lock) {
			if (player == null) {
				player = new AudioController(MediaBackend.instance,ThreadPools.getPool(3), MiscDao.getInstance().getSavedDao(),audioCodec);
			}
			ret = player;
		}

		// With speech on, the synthesizer wrapping the controller is returned instead of the
		// controller itself.
		if (TTSEngineProxy.getInstance().isSpeechOn()) {
			synchronized(lock) {
				if (ttsPlayer == null) {
					ttsPlayer = new TtsAudioSynthesizer(ret);
				}
				ret = ttsPlayer;
			}
		}

		//get the settings from event dao
		MiscDao miscDao =MiscDao.getInstance();
		int audioOutput = miscDao.getEventDao().getSettingValue(18);
		// Playback is disabled only when the output setting is 0 and the stream type is 0 or 1;
		// every other combination enables it.
		if(audioOutput == 0) {
			if (streamType == 0 ||
				streamType == 1) {
				ret.setEnabled(false);
			} else {
				ret.setEnabled(true);
			}
		} else {
			ret.setEnabled(true);
		}

		return ret;
	}

	@Override
	public final void onStatusChanged(int streamType) {
	    this.streamType = streamType;
	    //refresh the prompt audio output
	    getPlayer();
	}

	public final AudioRecorder getRecorder() {
		synchronized(lock) {
			if (recorder == null) {
				recorder = new AudioRecorder(MediaBackend.instance, ThreadPools.getPool(4),wavMimeType);
			}

		}
		return recorder;
	}

	public final void release() {
		// The listener is cleared under this object's monitor, not the static lock, and playback
		// is then stopped with the usual short wait.
		synchronized(this) {
			mediaListener = null;
		}
		stopPlayback();
	}

	@Override
	public final boolean isAllowNetworkRequest(ProxyRequest req) {
	    return true;
	}

	@Override
	public final void networkError(ProxyRequest handler, byte netType) {
	}

	@Override
	public final void transactionError(ProxyRequest handler) {
	}

	@Override
	public final void transactionFinished(ProxyRequest handler, String response) {
	}

	@Override
	public final void updateTransactionStatus(ProxyRequest handler, byte status) {
	}
}
