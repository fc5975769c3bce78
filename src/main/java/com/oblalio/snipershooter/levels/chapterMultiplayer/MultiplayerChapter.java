package com.oblalio.snipershooter.levels.chapterMultiplayer;

import android.content.Context;

import com.oblalio.snipershooter.chapter.Chapter;
import com.oblalio.snipershooter.levels.Level;

/**
 * Chapter 99: its one level is the multiplayer match, which pays through the result screen rather
 * than through stars.
 */
public class MultiplayerChapter extends Chapter {

	public MultiplayerChapter(Context c) {
		super(c);
	}

	@Override
	public int getLimit() {
		return 0;
	}

	@Override
	public Level createLevel(int selectedlevel) {
		return new MultiplayerLevel(c, null);
	}
}
