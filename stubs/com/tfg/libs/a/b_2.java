// Stand-in for the outside library's device-information service (shrunk name) that the ad
// library is built with; nothing is read from it.
package com.tfg.libs.a;

public class b_2 {

	private static final b_2 instance = new b_2();

	public static b_2 a() {
		return instance;
	}
}
