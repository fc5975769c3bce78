package com.oblalio.snipershooter.util;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Banner ads of the multiplayer room. No ad network is rebuilt here (a plain stand-in): a banner
 * never fills, so its container stays empty.
 */
public class BannerAdManager {

	private static BannerAdManager instance = null;

	public synchronized static BannerAdManager getInstance() {
		if (instance == null) {
			instance = new BannerAdManager();
		}
		return instance;
	}

	public void showBanner(Activity activity, ViewGroup container) {
	}
}
