/*
 * Base for a chapter of levels: turns a points total into one to three stars and pays a score for
 * newly earned stars as shares of the subclass's getLimit, while subclasses build levels by
 * number.
 */
package com.oblalio.snipershooter.chapter;

import android.content.Context;

import com.oblalio.snipershooter.levels.Level;

public abstract class Chapter {
	protected Context c;
	protected String name;
	
	protected Chapter(Context c){
		this.c = c;
	}
	
	protected Chapter(Context c, String name){
		this(c);
		this.name = name;
	}
	
	public int getThreeStarLimit() {
		return 1;
	}

	public int getTwoStarLimit() {
		return 4;
	}

	public int starsFor(int givenPoints) {
		if (givenPoints <= getThreeStarLimit()) {
			return 3;
		} else if (givenPoints <= getTwoStarLimit()) {
			return 2;
		} else {
			return 1;
		}
	}
	
	// newly earned stars pay 30%, 30% and 40% of the chapter limit
	public int computeScore(int previousStars, int stars){
		int limitScore = getLimit();
		int newStars = stars - previousStars;
		int score=0;
		// Tiers pay from the top down: limit 27000, previous 1 and now 3 give two new stars worth
		// 8100 + 8100 = 16200; no gain or a drop pays 0.
		if (newStars>0 && stars>=3){
			score+=0.3*limitScore;
			newStars--;
		}
		if (newStars>0 && stars>=2){
			score+=0.3*limitScore;
			newStars--;
		}
		if (newStars>0 && stars>=1){
			score+=0.4*limitScore;
			newStars--;
		}
		return score;
	}

	public abstract int getLimit();

	public abstract Level createLevel(int selectedlevel);
	
	public String getName(){
		return this.name;
	}
}
