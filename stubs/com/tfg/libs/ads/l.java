// Stand-in for the outside ad library's interstitial builder (shrunk name): collects the gate,
// the listener and the providers, and builds the interstitial.
package com.tfg.libs.ads;

import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

public class l {

	private com.tfg.libs.ads.b.b_2 gate;
	private com.tfg.libs.ads.b.c_2 listener;
	private final Map<Integer, com.tfg.libs.ads.b.a_2> providers = new TreeMap<Integer, com.tfg.libs.ads.b.a_2>();

	public l(Context context, com.tfg.libs.a.b_2 device, com.tfg.libs.b.b_2 connection) {
	}

	public l a(com.tfg.libs.ads.b.b_2 gate) {
		this.gate = gate;
		return this;
	}

	public l a(com.tfg.libs.ads.b.c_2 listener) {
		this.listener = listener;
		return this;
	}

	/** Only ROUND_ROBIN exists. */
	public l a(p order) {
		return this;
	}

	public l a(com.tfg.libs.ads.b.a_2 provider, int number) {
		providers.put(number, provider);
		return this;
	}

	public h a() {
		return new h(gate, listener, providers.values());
	}
}
