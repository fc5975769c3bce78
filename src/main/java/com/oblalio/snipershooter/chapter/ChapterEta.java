/*
 * Chapter worth up to 1000 points with five fixed levels and the Chapter default star limits.
 */
package com.oblalio.snipershooter.chapter;

import android.content.Context;

import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.missions.GangMeetingLevel;
import com.oblalio.snipershooter.levels.missions.HideLevel;
import com.oblalio.snipershooter.levels.missions.OrderLevel;
import com.oblalio.snipershooter.levels.missions.PsicoseLevel;
import com.oblalio.snipershooter.levels.missions.StickLevel;

public class ChapterEta extends Chapter{
	public ChapterEta(Context c) {
		super(c);
	}

	@Override
	public int getLimit() {
		// Going from one star to two pays only the middle tier, 0.3 × 1000 = 300.
		return 1000;
	}
	
	@Override
	public Level createLevel(int selectedlevel) {
		Level lvl=null;
		// Numbers outside 2 to 5 reach default, which shares case 1 and builds HideLevel.
		switch (selectedlevel){
		
		default:
		case 1:
			lvl = new HideLevel(c);
			break;
		case 2:
			lvl = new StickLevel(c);
			break;
		case 3:
			lvl = new OrderLevel(c);
			break;
		case 4:
			lvl = new GangMeetingLevel(c);
			break;
		case 5:
			lvl = new PsicoseLevel(c);
			break;
		}
		return lvl;
	}
}
