// Stand-in for the outside ad library's event listener (shrunk name), which the app implements:
// told of an ad's events. The stand-in reports c (shown) and d (closed).
package com.tfg.libs.ads.b;

public interface c_2 {

	void a(a_2 provider, String zone);

	void b(a_2 provider, String zone);

	/** The ad is shown. */
	void c(a_2 provider, String zone);

	/** The ad is closed. */
	void d(a_2 provider, String zone);

	void e(a_2 provider, String zone);
}
