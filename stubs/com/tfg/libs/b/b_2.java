// Stand-in for the outside library's connection service (shrunk name) that the ad library is
// built with; there is no ad server to connect to.
package com.tfg.libs.b;

public class b_2 {

	private static final b_2 instance = new b_2();

	public static b_2 a() {
		return instance;
	}
}
