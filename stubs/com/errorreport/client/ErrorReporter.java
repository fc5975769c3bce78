// Stand-in for the crash-report client library: writes each reported error to the device log
// instead of sending it to a report server.
package com.errorreport.client;

import android.util.Log;

public class ErrorReporter {

	public static void report(Throwable throwable) {
		Log.e("ErrorReporter", "reported", throwable);
	}
}
