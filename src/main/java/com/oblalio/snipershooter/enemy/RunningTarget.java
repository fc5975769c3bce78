/*
 * Running enemy animation. It can be built from a single character style or from a list of hats,
 * and it picks a sheet, frame count and loop start from characterStyle. draw mirrors the facing
 * before delegating, because the running sheets are drawn facing the other way.
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.model.SpriteType;

import java.util.LinkedList;

public class RunningTarget extends SpriteAnimation {
	public RunningTarget(Context context, Renderer renderer, float p_scale, long p_animationOffset, SpriteType characterStyle) {
		super(context, renderer, p_scale, p_animationOffset, characterStyle);
		setupDefaults();
	}
	/**
	 * setupDefaults reads characterStyle, so it must run after super has set that field from these
	 * arguments.
	 */
	public RunningTarget(Context context, Renderer renderer, float p_scale, long p_animationOffset, LinkedList<SpriteType> p_hats) {
		super(context, renderer, p_scale, p_animationOffset, p_hats, null, false, 0);
		setupDefaults();
	}
	
	private void setupDefaults() {
		setLooping(true);
		// Loop starts are 1 for the ET criminal, 0 for the gift robber and 16 for every other
		// style. Each lies inside that style's frame count of 12 or 21.
		if (characterStyle == SpriteType.st_et_criminal) {
			setLoopStart(1);
		} else if (characterStyle == SpriteType.st_gift_robber) {
			setLoopStart(0);
		} else {
			setLoopStart(16);
		}
	}
	
	@Override
	public int getTextureId() {
		int ret;
		// A switch on a null enum throws NullPointerException, so characterStyle must be set here.
		switch (characterStyle) {
		case st_ak47: ret = R.drawable.running_desperate_back_ak47_1024; break;
		case st_bluecap: ret = R.drawable.running_desperate_back_bluecap_1024; break;
		case st_country: 
			ret = R.drawable.running_desperate_back_country_1024;
			break;
		case st_suitcase:
			ret = R.drawable.running_desperate_back_suitcase_1024;
			break;
		case st_sunglasses:
			ret = R.drawable.running_desperate_back_sunglasses_1024;
			break;
		case st_et_criminal:
			ret = R.drawable.running_et_criminal_1024;
			break;
		case st_suitcase_egg:
			ret = R.drawable.running_desperate_back_suitcase_egg_1024;
			break;
		case st_suitcase_xray:
			ret = R.drawable.running_desperate_back_suitcase_xray_1024;
			break;
		// Assassin, Santa, normal and any style not listed above, gift robber included, all fall
		// to the plain running sheet.
		case st_assassin:
		case st_santa:
		default:
		case st_normal:
			ret = R.drawable.running_desperate_back_1024;
			break;
		}
		return ret;
	}

	@Override
	public int getFrameCount() {
		// Only the ET criminal sheet has 12 frames. Every other sheet, including the shared
		// default one, is read as 21.
		return (characterStyle == SpriteType.st_et_criminal ? 12 : 21);
	}

	@Override
	public void draw(Vector2 position, Direction direction, long p_time) {
		// West becomes east unless the style is gift robber, and every other case becomes west. So
		// normal facing west draws east, normal facing east draws west, and gift robber facing
		// west draws west.
		super.draw(position, (direction == Direction.west && characterStyle != SpriteType.st_gift_robber) ? Direction.east : Direction.west, p_time);
	}
}
