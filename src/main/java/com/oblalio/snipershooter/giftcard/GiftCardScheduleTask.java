/*
 * Sets up to four gift-card alarms from the times computed by GiftCardAlarms.getNotificationTimes,
 * each carrying a localized text from string resources. It does nothing unless the remote config
 * flag for retention notifications is on.
 */
package com.oblalio.snipershooter.giftcard;

import android.content.Context;

import com.oblalio.snipershooter.RemoteConfig;
import com.oblalio.snipershooter.free.R;

class GiftCardScheduleTask implements Runnable
{
	private final boolean shouldNotifyFiveOpen;
	private final Context context;
	/**
	 * Indexed 0 to 3 as five-open, five-close, ten-open, ten-close. Only the indices whose flag is
	 * true are read.
	 */
	private final long[] notifyTimes;
	private final boolean shouldNotifyFiveClose;
	private final boolean shouldNotifyTenOpen;
	private final boolean shouldNotifyTenClose;

	GiftCardScheduleTask(boolean shouldNotifyFiveOpen, Context context,
			long[] notifyTimes, boolean shouldNotifyFiveClose,
			boolean shouldNotifyTenOpen, boolean shouldNotifyTenClose) {
		this.shouldNotifyFiveOpen = shouldNotifyFiveOpen;
		this.context = context;
		this.notifyTimes = notifyTimes;
		this.shouldNotifyFiveClose = shouldNotifyFiveClose;
		this.shouldNotifyTenOpen = shouldNotifyTenOpen;
		this.shouldNotifyTenClose = shouldNotifyTenClose;
	}

	@Override
	public void run() {
		// Any exception ends scheduling at that point; alarms already set earlier in this run stay
		// in place.
		try
		{
			RemoteConfig rConfig =  RemoteConfig.getInstance();
			String key;
			if(rConfig.isRetentionLocalNotificationEnabled())
			{
				// Request codes go out consecutively, only to the flagged alarms, so they shift
				// when a flag is false. With only the two closing flags set, five-close gets
				// 305800 and ten-close gets 305801. GiftCardCancelTask clears all four codes, so
				// cancelling still matches.
				int count = 0;
				if(shouldNotifyFiveOpen)
				{
					key = context.getString(R.string.giftcardnotification_5open);
					
					GiftCardAlarms.scheduleAlarm(
							context, notifyTimes[0],
							"com.oblalio.snipershooter.localnotification.ret",
							305800 + count, key);
					count++;
				}

				if(shouldNotifyFiveClose)
				{
					key = context.getString(R.string.giftcardnotification_5close);

					GiftCardAlarms.scheduleAlarm(
							context, notifyTimes[1],
							"com.oblalio.snipershooter.localnotification.ret",
							305800 + count, key);
					count++;
				}
				

				if(shouldNotifyTenOpen)
				{
					key = context.getString(R.string.giftcardnotification_10open);

					GiftCardAlarms.scheduleAlarm(
							context, notifyTimes[2], 
							"com.oblalio.snipershooter.localnotification.ret",
							305800 + count, key);

					count ++;
				}
				if(shouldNotifyTenClose)
				{
					key = context.getString(R.string.giftcardnotification_10close);

					GiftCardAlarms.scheduleAlarm(context, notifyTimes[3],
							"com.oblalio.snipershooter.localnotification.ret",
							305800 + count, key);

					count ++;
				}
			}
		}
		catch(Exception e)
		{
		}
	}

}
