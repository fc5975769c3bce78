/*
 * Computes when the four gift-card notifications (5d open, 5d closing, 10d open, 10d closing)
 * should fire, using the stored update date and the cards' statuses. It then hands those times to
 * GiftCardScheduleTask, which calls scheduleAlarm for each flagged slot. GiftCardCancelTask
 * removes the same alarms through cancelAlarm. Scheduling and cancelling build the broadcast with
 * the same action and with request codes in 305800 to 305803, which is how a cancel matches an
 * earlier schedule. Nothing is scheduled, and null is returned, once
 * GiftCardManager.isGiftCardLocked returns false.
 */
package com.oblalio.snipershooter.giftcard;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.oblalio.snipershooter.data.GameData;

import java.util.Date;

public class GiftCardAlarms {

	// return notification times if set
	public static long[] getNotificationTimes(Context context) {
		
		GiftCardManager gcm = GiftCardManager.getInstance();

		long[] notifyTimes = new long[4];
		
		long unlockedTime = GameData.getInstance().getGiftCardUpdateDate();
		long currentTime = new Date().getTime();
		
		boolean shouldNotifyFiveOpen = false;
		boolean shouldNotifyFiveClose = false;
		boolean shouldNotifyTenOpen = false;
		boolean shouldNotifyTenClose = false;
		
		// 3 days until the 5d card opens, it lasts 7 days, the 10d card opens 4 days after the 5d card
		// and lasts 2 days; closing notifications fire 6 hours before the end
		if(gcm.isGiftCardLocked()){
			if(gcm.getGiftCard5Status() == 0)
			{
				shouldNotifyFiveOpen = true;
				notifyTimes[0] = unlockedTime + 259200000L;
				shouldNotifyFiveClose = true;
				notifyTimes[1] = unlockedTime + 259200000L + 604800000L - 21600000L;
				shouldNotifyTenOpen = true;
				notifyTimes[2] = unlockedTime + 259200000L + 345600000L;
				shouldNotifyTenClose = true;
				notifyTimes[3] = unlockedTime + 259200000L + 345600000L + 172800000L - 21600000L;	
			}
			else
			{
				if(gcm.getGiftCard5Status() == 1)
				{
					// The closing alarm is set only while its time (unlock + 7d − 6h) is still
					// ahead of the device clock.
					if(gcm.getGiftCard5TimeUnlocked() + 604800000L - 21600000L > currentTime) {
						shouldNotifyFiveClose = true;
						notifyTimes[1] = gcm.getGiftCard5TimeUnlocked() + 604800000L - 21600000L;
					}
				}
				
				if(gcm.getGiftCard10Status() == 0) {
					shouldNotifyTenOpen = true;
					// The 10d times are based on the stored 5d unlock time, because the 5d status
					// is no longer 0 in this branch.
					notifyTimes[2] = gcm.getGiftCard5TimeUnlocked() + 345600000L;	
					shouldNotifyTenClose = true;
					notifyTimes[3] = gcm.getGiftCard5TimeUnlocked() + 345600000L + 172800000L - 21600000L;	
				}
				else if(gcm.getGiftCard10Status() == 2 || gcm.getGiftCard10Status() == 1)
				{
					if(gcm.getGiftCard10TimeUnlocked() + 172800000L - 21600000L > currentTime) {
						shouldNotifyTenClose = true;
						notifyTimes[3] = gcm.getGiftCard10TimeUnlocked() + 172800000L - 21600000L;
					}
				}
			}
		
			Thread thread = new Thread(new GiftCardScheduleTask(
					shouldNotifyFiveOpen,
					context,
					notifyTimes,
					shouldNotifyFiveClose,
					shouldNotifyTenOpen,
					shouldNotifyTenClose)
			);
			// run() executes the task on the calling thread, so the alarms are set before the
			// times are returned.
			thread.run();
		}
		else
			notifyTimes = null;

		return notifyTimes;

	}

	public static void cancelAllNotifications(Context context) {
		Thread thread = new Thread(new GiftCardCancelTask(context));
		thread.run();

	}

	/**
	 * The action string and requestCode together identify the PendingIntent. FLAG_UPDATE_CURRENT
	 * replaces the extras of a matching one, and set() replaces its earlier alarm, so rescheduling
	 * a code overwrites it rather than adding a second alarm.
	 */
	static void scheduleAlarm(Context context, long timeMillis, String scheduleKey, int requestCode, String alertText) {
		Intent intent = new Intent(scheduleKey);
		intent.putExtra("LocalNotificationText", alertText);
		intent.putExtra("GiftCardNotification", true);

		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, timeMillis, pendingIntent);
	}

	/**
	 * No extras are added because PendingIntent matching ignores them. Only the action and
	 * requestCode must equal those used in scheduleAlarm.
	 */
	static void cancelAlarm(Context context,int requestCode, String scheduleKey ) {
		Intent intent = new Intent(scheduleKey);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(pendingIntent);
	}

}
