/*
 * Loads ten fixed sound effects into a SoundPool and plays them by GameSound key. Loading is
 * asynchronous: loadSingleSound marks each new sample id as not ready, SoundLoadListener sets its
 * result when the pool reports back, and playback goes ahead only for samples marked ready. The
 * calls must run in order: init, then setSoundFxEnabled(true) before initialize, because
 * initialize loads nothing while effects are disabled. shutdown frees the pool. Instance methods
 * synchronize on the instance, which is also the lock the listener takes.
 */
package com.oblalio.snipershooter;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseArray;

import com.oblalio.snipershooter.free.R;

import java.util.HashMap;

public class SoundManager {
	private static SoundManager instance; 
	private boolean musicEnabled;
	private boolean soundFxEnabled;
	// \ In-memory data structures to keep track of sounds \
	private HashMap<GameSound,SoundCategory> categories = new HashMap<GameSound,SoundCategory>(); // determines music/sound
	private HashMap<GameSound,Integer> loadedIds = new HashMap<GameSound,Integer>(); // sound id
	private HashMap<GameSound,Integer> streamIds = new HashMap<GameSound,Integer>(); // stream id
	// / In-memory data structures to keep track of sounds /
	
	// Keeps track of the loading states: true if successfully loaded, false otherwise 
	SparseArray<Boolean> loadedStates = new SparseArray<Boolean>();
	
	/**
	 * Stays null until loadAllSounds creates it with effects enabled, and becomes null again after
	 * releaseSoundPool.
	 */
	private SoundPool soundPool = null;
	/**
	 * Stored here, but loading uses the context passed to initialize.
	 */
	private Context appContext = null;
	/**
	 * Private constructor, use this class as a singleton
	 */
	private SoundManager(Context context){
		// Keeps the application context rather than the caller's, so an Activity passed in is not
		// retained.
		appContext = context.getApplicationContext();
	}
	public static void init(Context context) {
		synchronized (SoundManager.class) {
			// A null context is rejected even when the instance already exists.
			if (context == null) {
				throw new IllegalArgumentException("Context cannot be null!");
			}
			if (instance == null) {
				instance = new SoundManager(context);
			}
		}
	}
	
	public static SoundManager getInstance() {
		synchronized (SoundManager.class) {
			if (instance == null) {
				throw new IllegalStateException("Call init() first!");
			}
			return instance;
		}
	}
	
	/**
	 * Read when a sound plays, and by initialize to decide whether anything is loaded.
	 */
	public synchronized void setSoundFxEnabled(final boolean enable) {
		this.soundFxEnabled = enable;
	}

	public synchronized void setMusicEnabled(final boolean enable) {
		this.musicEnabled = enable;
	}
	
	
	// This methods contains all the 'public' calls to play sounds
	public synchronized void playShot(final boolean silenced){
		if(silenced){
			this.playSound(GameSound.SHOT_SILENCED, false);
		}else{
			this.playSound(GameSound.SHOT, false);
		}
	}
	
	public synchronized void playReload(){
		this.playSound(GameSound.RELOAD_GUN, false);
	}
	
	public synchronized void playAk47(){
		this.playSound(GameSound.AK47, false);
	}
	
	public synchronized void playRevolver(){
		this.playSound(GameSound.REVOLVER, false);
	}
	
	public synchronized void playMissionAccomplished(){
		this.playSound(GameSound.MISSION_ACCOMPLISHED, false);
	}
	
	public synchronized void playMissionFailed(){
		this.playSound(GameSound.MISSION_FAILED, false);
	}
	
	public synchronized void playAchievement(){
		this.playSound(GameSound.ACHIEVEMENT, false);
	}
	
	public synchronized void playNightVision(){
		this.playSound(GameSound.NIGHT_VISION, false);
	}
	
	public synchronized void playCarRace(){
		this.playSound(GameSound.CAR_RACE, false);
	}
	
	/**
	 * Calls releaseSoundPool when there is no pool, which clears stream ids and load states before
	 * loading.
	 */
	public synchronized void initialize(final Context context) {
		if (soundPool == null) {
			releaseSoundPool();
		}
		loadAllSounds(context);
	}
	
	public synchronized void shutdown() {
		releaseSoundPool();
	}
	
	/**
	 * loadedIds and categories are kept, so a later load finds an id with no recorded state and
	 * loads that sound again.
	 */
	public synchronized void releaseSoundPool() {
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		if (streamIds != null) streamIds.clear();
		if (loadedStates != null) loadedStates.clear();
	}
	
	private synchronized boolean isCategoryEnabled(final GameSound queue) {
		SoundCategory category = categories.get(queue);
		// Every sound loaded by loadAllSounds is SOUND_FX, so only soundFxEnabled gates those. A
		// sound with no category is treated as disabled.
		if (category == SoundCategory.MUSIC) {
			return musicEnabled;
		} else if (category == SoundCategory.SOUND_FX) {
			return soundFxEnabled;
		} else {
			return false;
		}
	}
	
	private synchronized void loadSingleSound( Context context, GameSound queue, int resourceId, SoundCategory category) {
		try {
			Integer tempId = loadedIds.get(queue);
			Boolean tempState = null;
			boolean load = false;
			// A load is needed when the sound has no id, no recorded state, or a false state. A
			// load still in progress is also false, so calling again before the callback starts
			// another load.
			if( tempId == null ) {
				load = true;
			} else {
				tempState = loadedStates.get( tempId);
				if(tempState == null){
					load = true;
				}else if(!tempState){ // if load failed, try again!
					load = true;
				}
			}
			
			if(load){
				categories.put(queue, category);
				// A placeholder stream id until the sound is first played.
				streamIds.put(queue, AudioManager.ERROR);
				// Priority 1. This needs a live pool, because a null pool throws here and the
				// exception is caught below.
				int id = soundPool.load(context, resourceId, 1);
				// Marked not ready until SoundLoadListener records the result.
				loadedStates.put(id, false);
				loadedIds.put(queue, id);
			}
		} catch (Exception e){
			if (Settings.isDebug()) e.printStackTrace();
			// Exceptions are reported and swallowed so the remaining sounds still load. Errors, in
			// the branch below, are reported and then rethrown.
			AnalyticsManager.getInstance().logError(getClass().getName(), "loadSingleAudio: " + queue.ordinal() + " ", e);

		}catch (Error e) {
			if (Settings.isDebug()) e.printStackTrace();
			AnalyticsManager.getInstance().logError(
					getClass().getName(),
					"loadSingleAudio: "+queue.ordinal()+" ", e);
			
			throw e;
		}
	}
	
	private synchronized void loadAllSounds(final Context context) {
		if (context == null) {
			return;
		}
		if (soundFxEnabled) {
			if (soundPool == null) {
				// At most 4 streams play at once on the music stream; the sample-rate quality
				// argument is 0.
				soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
			}
			// Each call installs a new listener on the pool, replacing any earlier one.
			soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
			this.loadSingleSound(context, GameSound.SHOT, R.raw.tiro_9_menor, SoundCategory.SOUND_FX);
			this.loadSingleSound(context, GameSound.SHOT_SILENCED, R.raw.silenced_sniper, SoundCategory.SOUND_FX);
			this.loadSingleSound(context, GameSound.RELOAD_GUN, R.raw.loading_10_2, SoundCategory.SOUND_FX);
			this.loadSingleSound(context, GameSound.REVOLVER, R.raw.revolver, SoundCategory.SOUND_FX);
			this.loadSingleSound(context, GameSound.AK47, R.raw.ak47_varios_tiros, SoundCategory.SOUND_FX);
			this.loadSingleSound(context, GameSound.MISSION_ACCOMPLISHED, R.raw.mission_accom_alto, SoundCategory.SOUND_FX);
			this.loadSingleSound(context, GameSound.MISSION_FAILED, R.raw.mission_fail_alto, SoundCategory.SOUND_FX);
			this.loadSingleSound(context, GameSound.ACHIEVEMENT, R.raw.achievement, SoundCategory.SOUND_FX);
			this.loadSingleSound(context, GameSound.NIGHT_VISION, R.raw.visao_noturna_on, SoundCategory.SOUND_FX);
			this.loadSingleSound(context, GameSound.CAR_RACE, R.raw.corrida, SoundCategory.SOUND_FX);
		}
	}
	
	private synchronized void playSound(final GameSound queue, final boolean loop) {
		playSoundWithVolume(queue, loop, 0.99f);
	}
	
	private synchronized void playSoundWithVolume(final GameSound queue, final boolean loop, final float volume){
		try {
			if(isCategoryEnabled(queue) && soundPool != null){
				// Unboxing throws if the sound was never loaded; that exception is reported by the
				// catch below and no sound plays.
				int idTemp = loadedIds.get(queue);
				Boolean state = loadedStates.get(idTemp);
				if (state != null && state.booleanValue()) {
					// A loop count of -1 repeats until the stream is stopped, and 0 plays once.
					// The rate is 1.0 and the priority 1.
					int streamId = soundPool.play( idTemp, volume, volume, 1, loop ? -1 : 0, 1.0f);
					// Keeps only the latest stream id for each sound, overwriting the earlier one.
					streamIds.put( queue, streamId);
					if( loop){
						// Looping streams get priority 10, so with all 4 streams busy, SoundPool
						// stops lower-priority streams before them.
						soundPool.setPriority(streamId, 10);
					}
				}	
			}
		} catch (Exception e) {
			if (Settings.isDebug()) e.printStackTrace();
			AnalyticsManager.getInstance().logError(
					getClass().getName(),
					"play: "+queue.ordinal()+" ", e);
		} catch (Error e) {
			if (Settings.isDebug()) e.printStackTrace();
			AnalyticsManager.getInstance().logError(
					getClass().getName(),
					"play: "+queue.ordinal()+" ", e);
			throw e;
		}	
	}
}
