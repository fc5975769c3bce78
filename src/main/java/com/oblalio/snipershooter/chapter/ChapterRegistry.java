/*
 * Static table of chapters, built only on the first init call and looked up by 1-based id; id 99
 * maps to a separately held multiplayer chapter.
 */
package com.oblalio.snipershooter.chapter;

import android.content.Context;

import com.oblalio.snipershooter.levels.chapterMultiplayer.MultiplayerChapter;

import java.util.Arrays;
import java.util.List;

public class ChapterRegistry {
	private static List<Chapter> chapters;
	static Chapter multiplayerChapter;

	public static void init(Context c) {
		if (chapters == null) {
			multiplayerChapter = new MultiplayerChapter(c);
			// Ids 1 to 13 are the main chapters, 14 to 29 are null, and 30 and 31 are XmasChapter
			// and EasterChapter. The fixed-size list has 31 entries, all counted by count.
			chapters = Arrays.asList(new ChapterLambda(c), new ChapterEta(c), new TrainChapter(c),
					new ChapterTheta(c), new ChapterMu(c), new ChapterEpsilon(c), new EasyChapter(c),
					new ChapterKappa(c), new HardChapter(c), new ChapterAlpha(c),new ChapterBeta(c),
					new ChapterGamma(c),new ChapterDelta(c),null,null,null,null,null,null,null,
					null,null,null,null,null,null,null,null,null,
					new XmasChapter(c),
					new EasterChapter(c));
		}
	}

	public static Chapter getChapter(final int chapterId) {
		if (chapters == null) {
			throw new IllegalStateException("Call init() first!");
		} else if (chapterId - 1 < chapters.size()) {
			return chapters.get(chapterId - 1);
		} else if(chapterId==99){
			return multiplayerChapter;
		}else{
			return chapters.get(0);
		}
	}

	public static int count() {
		if (chapters == null) {
			throw new IllegalStateException("Call init() first!");
		} else {
			return chapters.size();
		}
	}
}
