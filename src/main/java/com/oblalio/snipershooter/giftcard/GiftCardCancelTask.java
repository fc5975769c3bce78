/*
 * Cancels the gift-card alarms by clearing request codes 305800 to 305803 under the action
 * GiftCardScheduleTask uses. This covers whichever subset was scheduled.
 */
package com.oblalio.snipershooter.giftcard;

import android.content.Context;

class GiftCardCancelTask implements Runnable {

	private final Context context;

	GiftCardCancelTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() 
	{
		for(int k = 0; k < 4; k++)
		{
			GiftCardAlarms.cancelAlarm(context,
					305800+k,
					"com.oblalio.snipershooter.localnotification.ret");
		}

	}

}
