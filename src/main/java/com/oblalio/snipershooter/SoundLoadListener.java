/*
 * Stores each SoundPool load result by sample id, under SoundManager's lock.
 */
package com.oblalio.snipershooter;

import android.media.SoundPool;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener {

	final SoundManager owner;
	
	SoundLoadListener(SoundManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void onLoadComplete(	SoundPool soundPool, int sampleId, int status) {
		synchronized (owner) {
			// Status 0 means a successful load, so other statuses are stored as false.
			owner.loadedStates.put(sampleId, status == 0);
		}
	}
}
