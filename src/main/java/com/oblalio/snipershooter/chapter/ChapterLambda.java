/*
 * Chapter worth up to 500 points with five fixed levels, no experiment lookup and the Chapter
 * default star limits.
 */
package com.oblalio.snipershooter.chapter;

import android.content.Context;

import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.missions3.MeetingLevel;
import com.oblalio.snipershooter.levels.missions3.PokerLevel;
import com.oblalio.snipershooter.levels.missions3.PonziLevel;
import com.oblalio.snipershooter.levels.missions3.PsyLevel;
import com.oblalio.snipershooter.levels.missions3.WalkLevel;

public class ChapterLambda extends Chapter{
	public ChapterLambda(Context c) {
		super(c);
	}

	@Override
	public int getLimit() {
		// A first three-star clear pays 150 + 150 + 200 = 500.
		return 500;
	}

	@Override
	public Level createLevel(int selectedlevel) {
		Level lvl=null;
		// default shares case 1, so any number outside 2 to 5 builds PonziLevel.
		switch (selectedlevel){
		default:
		case 1:
			lvl = new PonziLevel(c);
			break;
		case 2:
			lvl = new MeetingLevel(c);
			break;
		case 3:
			lvl = new WalkLevel(c);
			break;
		case 4:
			lvl = new PokerLevel(c);
			break;
		case 5:
			lvl = new PsyLevel(c);
			break;
		}
		return lvl;
	}
}
