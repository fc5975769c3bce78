/*
 * A non-looping dying animation whose sheet and frame count come from the inherited
 * characterStyle. Types not listed get a generic sheet and 46 frames. The constructor also sets
 * the inherited frameOffset for the two st_et types. Sheet and count are chosen in separate
 * switches, so a new type needs a case in both to get its own sheet and count.
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.model.SpriteType;

public class KneesDyingEnemy extends SpriteAnimation {


	public KneesDyingEnemy(Context c, Renderer r, float s, long delay,
			SpriteType t) {
		super(c, r, s, delay, t);
		setLooping(false);
		
		// This runs after super() has returned. It sets frameOffset to 6 for st_et_main and 2 for
		// st_et_friend; every other type keeps the value the superclass left.
		switch(characterStyle) {
			case st_et_main:
				frameOffset = 6;
				break;
			case st_et_friend:
				frameOffset = 2;
				break;
			default:
				break;
		}
	}

	@Override
	public int getTextureId() {
		// Types without a case below fall back to this generic sheet.
		int toReturn = R.drawable.dying_knees_1024;
		
		switch (characterStyle) {
		
			case st_country:
				toReturn = R.drawable.dying_knees_country_1024;
				break;
			case st_sunglasses:
				toReturn = R.drawable.dying_knees_sunglasses_1024;
				break;
			case st_irritated:
				toReturn = R.drawable.dying_knees_irritated_1024;
				break;
			case st_woman_psicose:
				toReturn = R.drawable.dying_knees_woman_psicose_1024;
				break;
			case st_lincoln:
				toReturn = R.drawable.dying_knees_lincoln_1024;
				break;
			case st_lincoln_spectator:
				toReturn = R.drawable.dying_knees_lincoln_spectator_1024;
				break;
			case st_et_main:
				toReturn = R.drawable.et_main_1024;
				break;
			case st_et_friend:
				toReturn = R.drawable.et_friend_1024;
				break;
			case st_gift_robber:
				toReturn = R.drawable.dying_giftrobber_1024;
				break;
			case st_easter_robber:
				toReturn = R.drawable.dying_easterrobber_1024;
				break;
			default:
				break;
		}
		return toReturn;
	}

	@Override
	public int getFrameCount() {
		// Types with their own sheet but no case here, such as st_woman_psicose and
		// st_lincoln_spectator, also get 46. st_country and st_sunglasses share 39, st_lincoln and
		// st_et_main share 20, and both robbers use 14.
		int toReturn = 46;
		
		switch(characterStyle) {
			case st_country:
				toReturn = 39;
				break;
			case st_sunglasses:	
				toReturn = 39;
				break;
			case st_irritated:
				toReturn = 45;
				break;
			case st_lincoln:
				toReturn = 20;
				break;
			case st_et_main:
				toReturn = 20;
				break;
			case st_et_friend:
				toReturn = 16;
				break;
			case st_gift_robber:
				toReturn = 14;
				break;
			case st_easter_robber:
				toReturn = 14;
				break;
			default:
				break;
		}
		return toReturn;
	}

}
