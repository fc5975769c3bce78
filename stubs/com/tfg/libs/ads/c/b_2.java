// Stand-in for the outside ad library's configuration builder (shrunk name): takes the ad
// networks' account keys and builds the provider list. No network is contacted.
package com.tfg.libs.ads.c;

public class b_2 {

	/** First network: application id and signature. */
	public b_2 a(String appId, String signature) {
		return this;
	}

	/** Second network: key and its two switches. */
	public b_2 a(String key, boolean first, boolean second) {
		return this;
	}

	/** Third network: publisher id. */
	public b_2 a(String publisherId) {
		return this;
	}

	public a_2 a() {
		return new a_2();
	}
}
