// Stand-in for the outside ad library's provider order (shrunk name).
package com.tfg.libs.ads;

public enum p {
	/** The providers take turns, in the order of their numbers. */
	ROUND_ROBIN
}
