/*
 * Plays short sound effects through one shared SoundPool and keeps a user on/off switch that is
 * saved through GameStatusStore. initSounds must run before playSound, because it creates the
 * pool, loads the slide clip under SOUND_SLIDE and restores the saved switch. slide is a shortcut
 * for playing that clip.
 */
package com.brirerix.android.crazyNumber2048;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

public class SoundFx {
    public static final int SOUND_SLIDE = 1;
    
    private static final SoundFx instance = new SoundFx();
    
    private SoundPool soundPool;
    private SparseIntArray soundPoolMap = new SparseIntArray();
    /**
     * Volatile so that a toggle made on one thread is seen by playSound on another.
     */
    private volatile boolean playing = true;
    
    /**
     * Flips the switch, saves the new value and returns it, so a switch that was true is saved and
     * returned as false.
     */
    public boolean changeSound(Context context) {
    	if (playing)
    		playing = false;
    	else
    		playing = true;
    	
    	GameStatusStore.getInstance().saveSound(context, playing);
    	
    	return playing;
    }
    
    public boolean isPlaying() {
    	return playing;
    }
    public static SoundFx getInstance() {
        return instance;
    }
    
    public void initSounds(Context context) {
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        soundPoolMap = new SparseIntArray();
        soundPoolMap.put(SOUND_SLIDE, soundPool.load(context, R.raw.slide, 1));
        playing = GameStatusStore.getInstance().loadSound(context);
    }
    
    
    public void playSound(Context context, int sound) {
    		if (playing) {
	    		AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	            float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
	            float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	            // Follows the music stream's own level, so a current volume of 6 with a maximum of
	            // 15 plays both channels at 0.4.
	            float volume = streamVolumeCurrent / streamVolumeMax;
	            soundPool.play(soundPoolMap.get(sound), volume, volume, 1, 0, 1.0f);	    		
    		}
    }
    
    public void slide(Context context) {
    	playSound(context, SOUND_SLIDE);
    }
}
