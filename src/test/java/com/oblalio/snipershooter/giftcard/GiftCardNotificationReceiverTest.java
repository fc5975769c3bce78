/*
 * Checks the gift-card reminders across the main activity's lifecycle. A freshly started activity
 * has no alarms, and stopping it schedules four. Firing the earliest alarm posts a notification
 * carrying its card's text. Restarting the activity clears every alarm. Robolectric's shadow alarm
 * and notification managers record what the game scheduled and posted.
 */
package com.oblalio.snipershooter.giftcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import com.oblalio.snipershooter.ProcessRestart;
import com.oblalio.snipershooter.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class GiftCardNotificationReceiverTest {

	@Test
	public void leavingSetsTheGiftCardAlarmsWhoseNotificationShowsAndReturningCancelsThem() {
		ProcessRestart.simulate();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
		assertTrue(alarms.getScheduledAlarms().isEmpty());

		controller.pause().stop();
		// A new player: both cards' openings and closings, the five-day card opening first.
		assertEquals(4, alarms.getScheduledAlarms().size());
		// peekNextScheduledAlarm returns the earliest alarm, here the five-day card's opening.
		// Firing it only queues its broadcast, so the main looper is idled to deliver it to the
		// receiver before the notification is read.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		Notification shown = shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
		assertEquals("Gift card 5: open", shown.extras.getString(Notification.EXTRA_TEXT));

		// restart() runs onRestart, onStart and onResume on the stopped activity, and coming back
		// must cancel all four alarms.
		controller.restart();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}
}
