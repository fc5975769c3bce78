package com.oblalio.snipershooter.activities;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.multiplayerui.MainMenuFragment;

/**
 * The launcher activity: every screen is a fragment shown in main_fragment_container.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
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
}
