package com.oblalio.snipershooter.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One row of the ranking: rank, picture when there is one, name and score.
 */
public class RankingRowView extends TextView {

	public RankingRowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(int ranking, Drawable picture, String name, int score) {
		setCompoundDrawablesWithIntrinsicBounds(picture, null, null, null);
		setText("#" + ranking + "  " + name + "  " + score);
	}
}
