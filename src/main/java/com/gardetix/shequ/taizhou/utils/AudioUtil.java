/*
 * Reads and sets the music stream volume through the system AudioManager. Each call fetches the
 * service again, so the class keeps no state.
 */
package com.gardetix.shequ.taizhou.utils;

import android.content.Context;
import android.media.AudioManager;

public class AudioUtil {

	// 获取当前音量。
	public static int getAudioVolume(Context context) {
		AudioManager mAudioManager = ((AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE));

		return mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	// 音量，设置音量
	public static void setAudioVolume(Context context, int volume) {
		((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
				.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0); // volume:音量绝对值
	}

	// 将系统音量设置到最大
	public static void setAudioVolumeMax(Context context) {
		AudioManager mAudioManager = ((AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE));

		int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);// 获取系统最大音量
		// The maximum differs between devices, so it is read first rather than fixed. Flags 0
		// change the level silently, without showing the volume panel.
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
	}
}
