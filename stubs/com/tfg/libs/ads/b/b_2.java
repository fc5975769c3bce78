// Stand-in for the outside ad library's gate (shrunk name), which the app implements: asked
// before an ad is shown.
package com.tfg.libs.ads.b;

public interface b_2 {

	/** Whether ads may be shown at all. */
	boolean a();

	/** Whether an ad may be shown for the placement. */
	boolean a(String placement);

	/** Whether the provider may serve the ad. */
	boolean a(a_2 provider);
}
