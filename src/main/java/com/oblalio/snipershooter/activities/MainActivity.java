package com.oblalio.snipershooter.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.games.b_2;

import com.oblalio.abtest.ABTestManager;
import com.oblalio.analytics.GoogleAnalyticsTracker;
import com.oblalio.snipershooter.AnalyticsManager;
import com.oblalio.snipershooter.RemoteConfig;
import com.oblalio.snipershooter.SoundManager;
import com.oblalio.snipershooter.ads.AdsController;
import com.oblalio.snipershooter.chapter.ChapterRegistry;
import com.oblalio.snipershooter.data.AchievementStore;
import com.oblalio.snipershooter.data.GameData;
import com.oblalio.snipershooter.dialog.RateDialog;
import com.oblalio.snipershooter.experiments.GameSettings;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.giftcard.GiftCardAlarms;
import com.oblalio.snipershooter.levels.chapterMultiplayer.MultiplayerLevel;
import com.oblalio.snipershooter.levels.chapterMultiplayer.MultiplayerManager;
import com.oblalio.snipershooter.locale.LanguageManager;
import com.oblalio.snipershooter.multiplayerui.GameActivity;
import com.oblalio.snipershooter.multiplayerui.MainMenuFragment;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.util.BillingService;

/**
 * The launcher activity: every screen is a fragment shown in main_fragment_container.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startServices();
		setContentView(R.layout.activity_main);
		if (savedInstanceState == null) {
			showMainMenu();
		}
	}

	/**
	 * The process-wide services, each started once, in the order they need each other: the saved
	 * data first, remote settings before analytics (rating events) and before any weapon price,
	 * the A/B experiment before any chapter builds its last level, the achievements before any
	 * level.
	 */
	private void startServices() {
		GameData.init(this);
		AchievementStore.init(this);
		RemoteConfig.init(this);
		RemoteConfig.getInstance().fetch();
		AnalyticsManager.init(this);
		GoogleAnalyticsTracker.init(this);
		GoogleAnalyticsTracker.getInstance().trackCampaign(getIntent());
		GoogleAnalyticsTracker.getInstance().trackAppOpen();
		if (RemoteConfig.getInstance().isLocalizationEnabled()) {
			LanguageManager.applySavedLanguage(this);
		}
		ABTestManager.init(this);
		ABTestManager.getInstance().register(new GameSettings());
		SoundManager.init(this);
		SoundManager.getInstance().setSoundFxEnabled(GameData.getInstance().getFXSettings());
		SoundManager.getInstance().setMusicEnabled(GameData.getInstance().getMusicSettings());
		SoundManager.getInstance().initialize(this);
		AchievementManager.init(this);
		ChapterRegistry.init(this);
		AdsController.init(this, RemoteConfig.getInstance(), GameData.getInstance(), AnalyticsManager.getInstance());
		AdsController.getInstance().attachActivity(this);
		MultiplayerManager.getInstance().setActivity(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		AnalyticsManager.onActivityStart(this);
		AnalyticsManager.getInstance().onAppOpen();
		GoogleAnalyticsTracker.getInstance().startSession();
		// The gift-card reminders are for a player who has left: back in the game, they go.
		GiftCardAlarms.cancelAllNotifications(this);
		RateDialog.onReturnToGame();
		// Play Games signs the player in as the game comes to the front; the room needs it.
		signIn();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdsController.getInstance().resumeAds();
	}

	@Override
	protected void onPause() {
		AdsController.getInstance().pauseAds();
		super.onPause();
	}

	@Override
	protected void onStop() {
		AnalyticsManager.onActivityStop(this);
		AnalyticsManager.getInstance().onAppClose();
		GoogleAnalyticsTracker.getInstance().stopSession();
		GiftCardAlarms.getNotificationTimes(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		AdsController.getInstance().releaseAds();
		SoundManager.getInstance().shutdown();
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		AnalyticsManager.getInstance().logLowMemory();
	}

	/**
	 * A change of the system's language keeps the language chosen in the game.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LanguageManager.applyLocale(this, newConfig);
	}

	private void showMainMenu() {
		getFragmentManager().beginTransaction()
			.replace(R.id.main_fragment_container, new MainMenuFragment())
			.commit();
	}

	/**
	 * The screens' back buttons call this. No transaction uses a back stack, so every screen but
	 * the menu goes back to the menu, and only the menu finishes. Leaving a match still in its room
	 * resigns it: the level's next report says so, and the match ends on its result screen.
	 */
	@Override
	public void onBackPressed() {
		Fragment shown = getFragmentManager().findFragmentById(R.id.main_fragment_container);
		if (shown == null || shown instanceof MainMenuFragment) {
			super.onBackPressed();
		} else if (shown instanceof GameActivity && ((GameActivity) shown).level instanceof MultiplayerLevel
				&& MultiplayerManager.getInstance().isInRoom()) {
			MultiplayerManager.getInstance().suspendListener();
		} else {
			showMainMenu();
		}
	}

	/**
	 * Play Games is not rebuilt: its client is the loopback stand-in, and signing in is local.
	 */
	private final b_2 gamesClient = new b_2();
	private boolean signedIn;

	public b_2 getGamesClient() {
		return gamesClient;
	}

	public boolean isSignedIn() {
		return signedIn;
	}

	/** Always succeeds; the result arrives on the main looper, as a sign-in result would. */
	public void signIn() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				signedIn = true;
				MultiplayerManager.getInstance().cancelConnect();
			}
		});
	}

	public void signOut() {
		signedIn = false;
	}

	/**
	 * The menus play no music of their own, so the multiplayer room has none to pause.
	 */
	public MediaPlayer getMediaPlayer() {
		return null;
	}

	public void showAlert(String title, String message) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
			.setPositiveButton(android.R.string.ok, null).show();
	}

	/** The same instance as BillingService.getInstance: the shop sets its listener on either. */
	public BillingService getBillingService() {
		return BillingService.getInstance(this);
	}
}
