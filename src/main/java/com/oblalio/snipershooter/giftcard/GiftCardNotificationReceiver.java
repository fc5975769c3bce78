package com.oblalio.snipershooter.giftcard;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oblalio.snipershooter.activities.MainActivity;
import com.oblalio.snipershooter.free.R;

/**
 * Shows a gift-card alarm set by GiftCardAlarms as a notification with the alarm's text; tapping
 * it opens the game. A later alarm's notification takes the place of an earlier one.
 */
public class GiftCardNotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 0);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(intent.getStringExtra("LocalNotificationText"))
				.setContentIntent(open)
				.setAutoCancel(true)
				.build();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(305800, notification);
	}
}
