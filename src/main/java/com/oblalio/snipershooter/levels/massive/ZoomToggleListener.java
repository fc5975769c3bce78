/*
 * Toggles the level's zoom on click, switching scale between 1.5 and 3.3, updating the camera and
 * weapon, and resizing the shot effects to match.
 */
package com.oblalio.snipershooter.levels.massive;

import android.view.View;

import com.oblalio.snipershooter.projectiles.MassivePsychoWeapon;
import com.oblalio.snipershooter.render.GameRenderer;

class ZoomToggleListener implements View.OnClickListener {
	
	final MountainLevel layout;
	private final GameRenderer viewport;

	ZoomToggleListener(MountainLevel layout, GameRenderer viewport){
		this.layout = layout;
		this.viewport = viewport;
	}

	@Override
	public void onClick(View v) {
		layout.zoomed = !layout.zoomed;

		layout.scale = (layout.zoomed ? 2.2f : 1) * 1.5f;

		if(viewport != null){
			viewport.postCameraUpdate();
			
			MassivePsychoWeapon p = (MassivePsychoWeapon) viewport.getWeapon();
			if(p != null){
				p.setZoomed(layout.zoomed);
			}
		}
		
		// 0.03181818 matches the unzoomed size set in init. The loop bound uses shots.length,
		// which equals effects.length.
		float f = layout.zoomed ? 0.07f : 0.03181818f;
		
		for(int i = 0; i < layout.shots.length; i++){
			layout.effects[i].setSize(f);
		}
	}
}
