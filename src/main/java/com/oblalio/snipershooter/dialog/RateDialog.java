package com.oblalio.snipershooter.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.oblalio.snipershooter.AnalyticsManager;
import com.oblalio.snipershooter.RemoteConfig;
import com.oblalio.snipershooter.data.GameData;
import com.oblalio.snipershooter.free.R;

/**
 * The rating pop-up, in the steps of RemoteConfig's rate type: one question; a first question
 * whose yes leads to a second; or stars, where a good rating leads to the second question. A yes
 * to rating opens the game's page in the store.
 */
public class RateDialog {

	private final Activity activity;
	private final RemoteConfig config = RemoteConfig.getInstance();
	private final AnalyticsManager analytics = AnalyticsManager.getInstance();

	private RateDialog(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Shows the pop-up once, after a win at the given level or later. Showing it opens the gate
	 * of the interstitials, which wait for it.
	 */
	public static void showAfterWin(Activity activity, int level) {
		GameData gameData = GameData.getInstance();
		RemoteConfig config = RemoteConfig.getInstance();
		if (config.isRatePopupEnabled() && !gameData.hasRateDialogAppeared() && level >= config.getRatePopupMinLevel()) {
			gameData.setRateDialogAppeared();
			new RateDialog(activity).show();
		}
	}

	public static void openStorePage(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
	}

	/** MainActivity's start: a player back from rating in the store is counted once. */
	public static void onReturnToGame() {
		GameData gameData = GameData.getInstance();
		if (gameData.isRatingStoreOpened()) {
			gameData.setRatingStoreOpened(false);
			AnalyticsManager.getInstance().logRatingUserCameBack();
		}
	}

	private void show() {
		switch (config.getRateType()) {
		case ONE_STEP:
			analytics.logRatingDisplayed();
			askFirst(new Answer() {
				@Override
				void answer(boolean yes) {
					analytics.logRatingResult(yes);
					rateIf(yes);
				}
			});
			break;
		case TWO_STEPS:
			analytics.logTwoStepFirstDisplayed();
			askFirst(new Answer() {
				@Override
				void answer(boolean yes) {
					analytics.logTwoStepFirstResult(yes);
					if (yes) {
						analytics.logTwoStepSecondDisplayed();
						askSecond(config.getRateTwoStepAddMessage(), new Answer() {
							@Override
							void answer(boolean yes) {
								analytics.logTwoStepSecondResult(yes);
								rateIf(yes);
							}
						});
					}
				}
			});
			break;
		case STARED:
			analytics.logStaredTwoStepFirstDisplayed();
			askStars();
			break;
		}
	}

	private void askStars() {
		final RatingBar stars = new RatingBar(activity);
		stars.setNumStars(5);
		stars.setStepSize(1);
		// Wrapped, so that the bar keeps its own width and shows five stars.
		LinearLayout frame = new LinearLayout(activity);
		frame.setGravity(Gravity.CENTER);
		frame.addView(stars);
		new AlertDialog.Builder(activity).setMessage(config.getRatePopupMessage()).setView(frame)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						analytics.logStarRating(stars.getRating());
						if (stars.getRating() >= config.getRateGoodRate()) {
							analytics.logStaredTwoStepSecondDisplayed();
							askSecond(config.getRateStarredTwoStepAddMessage(), new Answer() {
								@Override
								void answer(boolean yes) {
									analytics.logStaredTwoStepSecondResult(yes);
									rateIf(yes);
								}
							});
						}
					}
				}).show();
	}

	private void askFirst(Answer answer) {
		ask(config.getRatePopupMessage(), config.getRatePopupYesText(), config.getRatePopupNoText(), config.isRatePopupInvertButtons(), answer);
	}

	private void askSecond(String message, Answer answer) {
		ask(message, config.getRateTwoStepYesText(), config.getRateTwoStepNoText(), config.isRateTwoStepInvertButtons(), answer);
	}

	/** No on the left and yes on the right, or the other way round when inverted. */
	private void ask(String message, String yesText, String noText, boolean invert, Answer answer) {
		DialogButtonListener yes = answer.button(true);
		DialogButtonListener no = answer.button(false);
		if (invert) {
			new MessageDialog(activity, message, yesText, noText, yes, no).show();
		} else {
			new MessageDialog(activity, message, noText, yesText, no, yes).show();
		}
	}

	private void rateIf(boolean yes) {
		if (yes) {
			GameData.getInstance().setRatingStoreOpened(true);
			openStorePage(activity);
		}
	}

	/** What a step does with the player's yes or no. */
	private abstract static class Answer {
		abstract void answer(boolean yes);

		DialogButtonListener button(final boolean yes) {
			return new DialogButtonListener() {
				@Override
				public void onClick() {
					answer(yes);
				}
			};
		}
	}
}
