/*
 * A dying animation that picks its sprite sheet and frame count from the inherited characterStyle,
 * so one class serves many enemy types. getTextureId maps each listed SpriteType to its own sheet
 * and otherwise falls back to a generic one. getFrameCount returns a count per type. An optional
 * green flag changes the sheet only for the two intruder types, and the five-argument constructor
 * passes that flag as false.
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.model.SpriteType;

public class FallbackDyingEnemy extends SpriteAnimation {

	/**
	 * getTextureId reads this only for st_intruder and st_intruderB; every other type ignores it.
	 */
	private boolean greenVariant;
	
	public FallbackDyingEnemy(Context c, Renderer r, float s, long delay,
			SpriteType t) {
		this(c, r, s, delay, t, false);
	}
	
	public FallbackDyingEnemy(Context c, Renderer r, float s, long delay,
							  SpriteType t, boolean greenVariant) {
		super(c, r, s, delay, t);
		this.greenVariant = greenVariant;
		// The field is assigned only after super() returns. While the superclass constructor was
		// running, greenVariant still held its default of false, so any getTextureId call made
		// then chose the non-green sheet. reloadTextures is called so the green sheet replaces it.
		// When the flag is false, nothing is reloaded.
		if (greenVariant) {
			reloadTextures();
		}
	}

	@Override
	public int getTextureId() {
		
		// Any type without a case below, such as st_normal, keeps this generic sheet.
		int toReturn = R.drawable.dying_fallback_1024;

		switch(characterStyle) {

			case st_ak47:
				toReturn = R.drawable.dying_fallback_ak47_1024;
				break;
	
			case st_beret:
				toReturn = R.drawable.dying_fallback_beret_1024;
				break;
	
			case st_bluecap:
				toReturn = R.drawable.dying_fallback_bluecap_1024;
				break;
	
			case st_country:
				toReturn = R.drawable.dying_fallback_country_1024;
				break;
		
			case st_suitcase:
				toReturn = R.drawable.dying_fallback_suitcase_1024;
				break;
	
			case st_sunglasses:
				toReturn = R.drawable.dying_fallback_sunglasses_1024;
				break;
	
			case st_woman:
				toReturn = R.drawable.dying_fallback_woman_1024;
				break;
	
			case st_psy:
				toReturn = R.drawable.dying_fallback_psy_1024;
				break;
	
			case st_psy_woman:
				toReturn = R.drawable.dying_fallback_psy_woman_1024;
				break;
	
			case st_woman_psicose:
				toReturn = R.drawable.dying_fallback_woman_psicose_1024;
				break;
	
			case st_psicose:
				toReturn = R.drawable.dying_fallback_psicose_1024;
				break;
	
			case st_lincoln:	
				toReturn = R.drawable.dying_fallback_lincoln_1024;
				break;

			case st_driver:
				toReturn = R.drawable.dying_driver_1024;
				break;

			case st_president:
				toReturn = R.drawable.dying_president_1024;
				break;
				
			case st_bomberman:
				toReturn = R.drawable.bomberman_dying_1024;
				break;
			
			case st_lennon:
				toReturn = R.drawable.dying_fallback_lennon_1024;
				break;
				
			case st_et_criminal:
				toReturn = R.drawable.dying_et_criminal_1024;
				break;
			
			// The green and non-green sheets differ only here and for st_intruderB just below.
			case st_intruder:
				toReturn = greenVariant ? R.drawable.dying_fallback_ak47_south_green_1024 : R.drawable.dying_fallback_ak47_south_1024;
				break;
				
			case st_intruderB:
				toReturn = greenVariant ? R.drawable.dying_fallback_ak47_south_b_green_1024 : R.drawable.dying_fallback_ak47_south_b_1024;
				break;
								
			case st_grinch:
				toReturn = R.drawable.dying_grinch_1024;
				break;
				
			case st_santa:
				toReturn = R.drawable.dying_santaclaus_1024;
				break;
				
			case st_gift_guard:
				toReturn = R.drawable.dying_fallback_giftguard_1024;
				break;

			case st_coelho:
				toReturn = R.drawable.dying_coelho_1024;
				break;

			case st_coelho_fake:
				toReturn = R.drawable.dying_coelhofake_1024;
				break;

			default:
				break;
		}

		return toReturn;
	}

	@Override
	public int getFrameCount() {
		// The counts are: st_woman_psicose 45, st_lincoln 19, st_driver and st_president 18,
		// st_grinch and st_coelho 15. Every other type gets 24, including the types that fall back
		// to the generic sheet.
		int toReturn = 18;
		if (characterStyle == SpriteType.st_woman_psicose) {
			toReturn = 45;
		} else if (characterStyle == SpriteType.st_lincoln) {
			toReturn = 19;
		} else if (characterStyle == SpriteType.st_driver || characterStyle == SpriteType.st_president) {
			toReturn = 18;
		} else {
			toReturn = characterStyle == SpriteType.st_grinch ? 15 : characterStyle == SpriteType.st_coelho ? 15 : 24; 
		}
		
		return toReturn;
	}

}
