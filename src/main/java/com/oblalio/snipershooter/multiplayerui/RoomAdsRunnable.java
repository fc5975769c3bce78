/*
 * Adds an empty LinearLayout to the room screen's button layout, with full width and the ad
 * container's height. onCreateView posts it once after showing the banner. An Exception is logged
 * and ignored, so the screen stays without a spacer; an Error is logged and rethrown.
 */
package com.oblalio.snipershooter.multiplayerui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.oblalio.snipershooter.AnalyticsManager;
import com.oblalio.snipershooter.Settings;
import com.oblalio.snipershooter.free.R;

class RoomAdsRunnable implements Runnable {
	final MultiplayerRoomFragment owner;
	private final View rootView;
	private final ViewGroup viewGroup;

	RoomAdsRunnable(MultiplayerRoomFragment owner, View rootView, ViewGroup viewGroup){
		this.owner = owner;
		this.rootView = rootView;
		this.viewGroup = viewGroup;
	}

	@Override
	public void run() {

		try{
    		// add a spacer as tall as the ad container
        	LinearLayout mContainer = (LinearLayout) rootView.findViewById(R.id.chapters_butons_linear_layout);
        	LinearLayout myLayout = new LinearLayout(owner.getActivity());
        	// The height is read when the runnable runs, so a 50-pixel container gives a 50-pixel
        	// spacer.
        	LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewGroup.getHeight());
        	myLayout.setLayoutParams(adParams);
        	mContainer.addView(myLayout);
        } catch (Exception ex){ 
			if (Settings.isDebug()) ex.printStackTrace();
			AnalyticsManager.getInstance().logError(getClass().getName(), "multiplayerRoomAds", ex);

		}catch (Error e){ 
			if (Settings.isDebug()) e.printStackTrace();
			AnalyticsManager.getInstance().logError(getClass().getName(), "multiplayerRoomAds", e);

			throw e;
		}
	}
}
