/*
 * Eight compass directions plus none, with a lookup of the reverse heading.
 */
package com.oblalio.snipershooter.actors;

public enum Direction {
	
	east, northeast, north, northwest, west, southwest, south, southeast,
	none;
	
	/**
	 * Returns the direction 180 degrees away, so northeast gives southwest; none and null match no
	 * branch and come back unchanged.
	 */
	public static Direction opposite (Direction direction) {
		
		if (direction == Direction.east) {
			direction = Direction.west;
		} else if (direction == Direction.west) {
			direction = Direction.east;
		} else if (direction == Direction.north) {
			direction = Direction.south;
		} else if (direction == Direction.south) {
			direction = Direction.north;
		} else if (direction == Direction.northeast) {
			direction = Direction.southwest;
		} else if (direction == Direction.northwest) {
			direction = Direction.southeast;
		} else if (direction == Direction.southeast) {
			direction = Direction.northwest;
		} else if (direction == Direction.southwest) {
			direction = Direction.northeast;
		}

		return direction;
	}
}
