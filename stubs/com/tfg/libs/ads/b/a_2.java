// Stand-in for the outside ad library's ad provider (shrunk name): one ad network the
// interstitial can take its ads from. There is no ad network here; it only carries its name.
package com.tfg.libs.ads.b;

public class a_2 {

	private final String name;

	public a_2(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
