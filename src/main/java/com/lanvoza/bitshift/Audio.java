/*
 * Loads a fixed set of sound effects into one shared SoundPool and plays them by the sample IDs it
 * keeps in static fields. Constructing Audio builds the pool, registers a load listener and queues
 * every sample. playSound stays silent until that listener has fired and while muting is on. All
 * state is static, so a second construction replaces the pool and IDs for every caller.
 */
package com.lanvoza.bitshift;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

public class Audio {
	private static SoundPool soundPool;
	private static boolean loaded;
	
	public static boolean doPlayAudio;
	
	public static int buttonDown;
	public static int buttonUp;
	public static int playerBounce;
	public static int explosion;
	public static int gamestart;
	public static int gameload;
	public static int gameend;
	public static int speedincrease;
	private static int achievement;
	public static int pickupcollected;
	
	private static final float volume = 1.0f;
	
	@SuppressWarnings("deprecation")
    public Audio(Context con){
        buildSoundPool();

		// Sets up listener to confirm loaded
		loaded = false;
		// loaded becomes true when any sample finishes, whatever its status, so playSound can run
		// while later samples are still loading.
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
				loaded = true;
			}
        });
		
		// Load sound files
        buttonDown = soundPool.load(con, R.raw.buttondown, 1);
        buttonUp = soundPool.load(con, R.raw.buttonup, 1);
        playerBounce = soundPool.load(con, R.raw.bitmove1, 1);
        
        explosion = soundPool.load(con, R.raw.explosion2, 1);
        
        speedincrease = soundPool.load(con, R.raw.speedincrease2, 1);
        
        achievement = soundPool.load(con, R.raw.achievement2, 1);
        
        gameload = soundPool.load(con, R.raw.gameloaded, 1);
        gamestart = soundPool.load(con, R.raw.gamestart, 1);
        gameend = soundPool.load(con, R.raw.gameend, 1);
        
        pickupcollected = soundPool.load(con, R.raw.pickup0, 1);

        doPlayAudio = true;
	}
	
	@SuppressWarnings("deprecation")
    private static SoundPool buildSoundPool() {
		
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	        AudioAttributes audioAttributes = new AudioAttributes.Builder()
	                .setUsage(AudioAttributes.USAGE_GAME)
	                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
	                .build();
	        soundPool = new SoundPool.Builder()
	                .setMaxStreams(4)
	                .setAudioAttributes(audioAttributes)
	                .build();
	    } else {
	        // Before Lollipop the legacy constructor is used, with the same four-stream limit and
	        // the music stream type.
	        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	    }
	    
		return soundPool;
	}

	public static void playSound(int sound) {
		if(doPlayAudio && loaded && soundPool != null) {
			// Equal left and right volume, priority 1, no loop (0) and normal playback rate (1f).
			soundPool.play(sound, volume, volume, 1, 0, 1f);
		}
	}
	
	public static void StopAll() {
		soundPool.stop(buttonDown);
		soundPool.stop(buttonUp);
		soundPool.stop(playerBounce);
		soundPool.stop(pickupcollected);
	}
	
	public static void SetMute() {
		// Each call flips the current state, and turning sound off also calls StopAll.
		SetMute(!doPlayAudio);
	}
	
	private static void SetMute(boolean playAudio) {
		
		doPlayAudio = playAudio;
		
		if(!doPlayAudio) {
			StopAll();
		}
	}
}
