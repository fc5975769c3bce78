// Stand-in for the outside ad library's interstitial (shrunk name). It shows no real ad: asked to
// show a placement while an activity is attached, it asks the app's gate and, when allowed,
// reports an ad of the next provider in turn as shown and closed.
package com.tfg.libs.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class h {

	private final com.tfg.libs.ads.b.b_2 gate;
	private final com.tfg.libs.ads.b.c_2 listener;
	private final List<com.tfg.libs.ads.b.a_2> providers;
	private int next;
	private Activity activity;

	h(com.tfg.libs.ads.b.b_2 gate, com.tfg.libs.ads.b.c_2 listener, Collection<com.tfg.libs.ads.b.a_2> providers) {
		this.gate = gate;
		this.listener = listener;
		this.providers = new ArrayList<com.tfg.libs.ads.b.a_2>(providers);
	}

	/** Attaches the activity the ads show over. */
	public void a(Activity activity) {
		this.activity = activity;
	}

	/** Resume. */
	public void a() {
	}

	/** Pause. */
	public void b() {
	}

	/** Whether an ad can be shown now. */
	public boolean c() {
		return activity != null && !providers.isEmpty() && gate.a();
	}

	/** Release: detaches the activity. */
	public void d() {
		activity = null;
	}

	/** Show an ad for the placement. */
	public void a(String placement) {
		if (!c() || !gate.a(placement)) {
			return;
		}
		for (int i = 0; i < providers.size(); i++) {
			com.tfg.libs.ads.b.a_2 provider = providers.get(next);
			next = (next + 1) % providers.size();
			if (gate.a(provider)) {
				listener.c(provider, placement);
				listener.d(provider, placement);
				return;
			}
		}
	}

	/** Cache an ad for the placement: there is nothing to download. */
	public void b(String placement) {
	}
}
