package com.oblalio.snipershooter.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.games.b_2;

import com.oblalio.snipershooter.RemoteConfig;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.chapterMultiplayer.MultiplayerManager;
import com.oblalio.snipershooter.multiplayerui.MainMenuFragment;

/**
 * The launcher activity: every screen is a fragment shown in main_fragment_container.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		RemoteConfig.init3(this);
		MultiplayerManager.getInstance().setActivity(this);
		if (savedInstanceState == null) {
			showMainMenu();
		}
	}

	private void showMainMenu() {
		getFragmentManager().beginTransaction()
			.replace(R.id.main_fragment_container, new MainMenuFragment())
			.commit();
	}

	/**
	 * The screens' back buttons call this. No transaction uses a back stack, so every screen but
	 * the menu goes back to the menu, and only the menu finishes.
	 */
	@Override
	public void onBackPressed() {
		Fragment shown = getFragmentManager().findFragmentById(R.id.main_fragment_container);
		if (shown == null || shown instanceof MainMenuFragment) {
			super.onBackPressed();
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
}
