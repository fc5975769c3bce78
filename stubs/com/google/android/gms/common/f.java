// Stand-in for Play services' availability check (shrunk name "f"): the services are taken as
// present and up to date on every device, so it answers 0 ("success").
package com.google.android.gms.common;

import android.content.Context;

public class f {

	/** isGooglePlayServicesAvailable */
	public static int a(Context context) {
		return 0;
	}
}
