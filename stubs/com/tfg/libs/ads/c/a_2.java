// Stand-in for the outside ad library's built configuration (shrunk name): hands out the three
// configured ad providers.
package com.tfg.libs.ads.c;

public class a_2 {

	public com.tfg.libs.ads.b.a_2 a() {
		return new com.tfg.libs.ads.b.a_2("first");
	}

	public com.tfg.libs.ads.b.a_2 b() {
		return new com.tfg.libs.ads.b.a_2("second");
	}

	public com.tfg.libs.ads.b.a_2 c() {
		return new com.tfg.libs.ads.b.a_2("third");
	}
}
