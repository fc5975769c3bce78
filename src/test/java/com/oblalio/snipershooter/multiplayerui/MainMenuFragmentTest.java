/*
 * Robolectric tests of the main menu: sound switches that must survive a simulated process restart
 * and silence the next level, and a rate-us button gated by a remote setting that opens the store
 * page. Each test begins with ProcessRestart.simulate, and the first test calls it again between
 * two activity launches so the second launch reads only what the first one saved.
 */
package com.oblalio.snipershooter.multiplayerui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.oblalio.snipershooter.ProcessRestart;
import com.oblalio.snipershooter.RemoteConfig;
import com.oblalio.snipershooter.SoundManager;
import com.oblalio.snipershooter.activities.MainActivity;
import com.oblalio.snipershooter.free.R;
import com.tfg.libs.remoteconfig.RemoteSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainMenuFragmentTest {

	@Before
	public void freshProcess() {
		ProcessRestart.simulate();
	}

	@Test
	public void soundSwitchesAreSavedAndALevelAfterARestartPlaysNoEffectAndNoMusic() throws Exception {
		// Collects every MediaPlayer the app creates, through the create listener, so the test can
		// count them after the level starts.
		final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// Gives every data source an empty MediaInfo, which the shadow player needs before it
		// accepts a source.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// One click on each switch turns it off; the label check confirms the effects switch
		// changed state.
		activity.findViewById(R.id.main_menu_fx).performClick();
		activity.findViewById(R.id.main_menu_music).performClick();
		assertEquals("Effects: off", ((TextView) activity.findViewById(R.id.main_menu_fx)).getText().toString());

		ProcessRestart.simulate();
		activity = Robolectric.setupActivity(MainActivity.class);
		assertFalse(((CompoundButton) activity.findViewById(R.id.main_menu_fx)).isChecked());
		assertFalse(((CompoundButton) activity.findViewById(R.id.main_menu_music)).isChecked());
		// chapter 1's last level plays music of its own
		((ViewGroup) activity.findViewById(R.id.main_menu_chapters)).getChildAt(0).performClick();
		((ViewGroup) activity.findViewById(R.id.main_menu_levels)).getChildAt(4).performClick();
		// Runs the posted main-thread work, so the level's fragment is in place before it is
		// looked up.
		shadowOf(Looper.getMainLooper()).idle();
		GameActivity game = (GameActivity) activity.getFragmentManager().findFragmentById(R.id.main_fragment_container);
		// Drives the renderer by hand with null GL objects and an 800x480 surface, as the GL
		// thread would; one frame is enough for the level to create its music player.
		game.renderer.onSurfaceCreated(null, null);
		game.renderer.onSurfaceChanged(null, 800, 480);
		game.renderer.onDrawFrame(null);
		// Exactly one player exists, the chapter's own music, and with music switched off it is
		// not playing.
		assertEquals(1, players.size());
		assertFalse(players.get(0).isPlaying());
		// no effect is loaded, so none can play
		Field pool = SoundManager.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		assertNull(pool.get(SoundManager.getInstance()));
	}

	@Test
	public void rateUsShowsWhileRemoteConfigAllowsAndOpensTheStorePage() {
		RemoteConfig.init(RuntimeEnvironment.getApplication());
		// With the setting "false" the button must not be shown.
		RemoteSettings.getInstance().set("RateUsButtonEnable", "false");
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertFalse(activity.findViewById(R.id.main_menu_rate_us).isShown());

		// With the value emptied, the click is expected to start the store intent.
		RemoteSettings.getInstance().set("RateUsButtonEnable", "");
		activity = Robolectric.setupActivity(MainActivity.class);
		activity.findViewById(R.id.main_menu_rate_us).performClick();
		// getNextStartedActivity returns the intent the click started without launching anything.
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.oblalio.snipershooter.free", store.getDataString());
	}
}
