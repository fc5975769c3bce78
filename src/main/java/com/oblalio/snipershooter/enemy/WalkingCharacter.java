/*
 * Looping walk animation whose drawable and frame count are both picked from characterStyle, with
 * an optional green sheet for the two intruder styles. The constructors differ in how the style
 * reaches SpriteAnimation, one SpriteType or a list, and all end in setup, which sets looping, the
 * duration table and greenVariant. getTextureId and getFrameCount read characterStyle on each
 * call.
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.model.SpriteType;

import java.util.LinkedList;

public class WalkingCharacter extends SpriteAnimation{
	
	/**
	 * Read only by getTextureId, and only for st_intruder and st_intruderB.
	 */
	private boolean greenVariant;

	/**
	 * greenVariant is stored by setup after super has returned, so any texture lookup made while
	 * SpriteAnimation was being built saw it false; reloadTextures runs only when the flag is
	 * true.
	 */
	public WalkingCharacter(Context context, Renderer renderer, float scale, long startTime, SpriteType st, int layer, boolean greenVariant) {
		super(context, renderer, scale, startTime, st, layer);
		setup(greenVariant);
		if (greenVariant) {
			reloadTextures();
		}
	}
	
	public WalkingCharacter(Context context, Renderer renderer, float scale, long startTime, SpriteType st, int layer) {
		this(context, renderer, scale, startTime, st, layer, false);
	}

	/**
	 * Takes a list of sprite types instead of one; greenVariant is always false on this path.
	 */
	public WalkingCharacter(Context context, Renderer renderer, float scale, long startTime, LinkedList<SpriteType> characterStyles, int layer) {
		super(context, renderer, scale, startTime, characterStyles, null, false, layer);
		setup(false);
	}

	private void setup(boolean greenVariant) {
        setLooping(true);
        // Nine entries: the first and last get one frameDuration and the seven middle ones two,
        // summing to 16 frameDuration.
        setFrameDurations(new float[]{frameDuration*1, frameDuration*2, frameDuration*2, frameDuration*2, frameDuration*2, frameDuration*2, frameDuration*2,frameDuration*2, frameDuration*1});
        this.greenVariant = greenVariant;
	}
	
	/**
	 * Falls through to walking_1024 when no style matches; st_gift_robber maps to that sheet
	 * explicitly. For st_intruder with greenVariant true, the south sheet is swapped for its green
	 * one.
	 */
	@Override
	public int getTextureId() {
		int imageName = R.drawable.walking_1024;
		if (characterStyle == SpriteType.st_sunglasses)
			imageName = R.drawable.walking_sunglasses_1024;
		else if (characterStyle == SpriteType.st_ak47)
			imageName = R.drawable.walking_ak47_1024;
		else if (characterStyle == SpriteType.st_country)
			imageName = R.drawable.walking_country_1024;
		else if (characterStyle == SpriteType.st_suitcase)
			imageName = R.drawable.walking_suitcase_1024;
		else if (characterStyle == SpriteType.st_woman)
			imageName = R.drawable.walking_woman_1024;
		else if (characterStyle == SpriteType.st_psicose)
			imageName = R.drawable.walking_psicose_1024;
		else if (characterStyle == SpriteType.st_lennon)
			imageName = R.drawable.walking_lennon_1024;
		else if (characterStyle == SpriteType.st_lincoln_killer)
			imageName = R.drawable.shooting_lincoln_killer_1024;
		else if (characterStyle == SpriteType.st_bomberman)
			imageName = R.drawable.bomberman_walk_1024;
		else if (characterStyle == SpriteType.st_intruder) {
			imageName = R.drawable.walking_ak47_south_1024;
			if(greenVariant)
				imageName = R.drawable.walking_ak47_south_green_1024;
		}
		else if (characterStyle == SpriteType.st_intruderB) {
			imageName = R.drawable.walking_ak47_south_b_1024;
			if(greenVariant)
				imageName = R.drawable.walking_ak47_south_b_green_1024;
		}
		else if (characterStyle == SpriteType.st_gift_guard)
			imageName = R.drawable.walking_giftguard_1024;
		else if (characterStyle == SpriteType.st_gift_robber)
			imageName = R.drawable.walking_1024;
		else if (characterStyle == SpriteType.st_santa)
			imageName = R.drawable.walking_santaclaus_1024;
		else if (characterStyle == SpriteType.st_coelho_fake)
			imageName = R.drawable.walking_coelhofake_1024;
		else if (characterStyle == SpriteType.st_suitcase_egg)
			imageName = R.drawable.walking_suitcase_egg_1024;
		else if (characterStyle == SpriteType.st_suitcase_xray)
			imageName = R.drawable.walking_suitcase_xray_1024;
		return imageName;
	}	
	
	
	/**
	 * Nine frames unless listed: st_psicose, st_santa, st_gift_guard and st_coelho_fake give 8,
	 * st_lincoln_killer gives 1; st_woman, for one, stays at 9.
	 */
	@Override
	public int getFrameCount() {
		int frameCount = 9;	// default frame count
		if(characterStyle == SpriteType.st_lennon)
			frameCount = 9;
		else if(characterStyle == SpriteType.st_psicose)
			frameCount = 8;
		else if(characterStyle == SpriteType.st_lincoln_killer)
			frameCount = 1;
		else if(characterStyle == SpriteType.st_santa)
			frameCount = 8;
		else if(characterStyle == SpriteType.st_gift_guard)
			frameCount = 8;
		else if(characterStyle == SpriteType.st_coelho_fake)
			frameCount = 8;
		return frameCount;
		
	}
}
