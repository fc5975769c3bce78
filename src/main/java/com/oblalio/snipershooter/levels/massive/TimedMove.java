/*
 * Holds one timed keyframe: a timestamp that stays Long.MAX_VALUE until addKeyframe runs, and an
 * offset rebuilt from the given position.
 */
package com.oblalio.snipershooter.levels.massive;

import com.oblalio.geometry.Vector2;

class TimedMove
{
	public long timestamp;
	public Vector2 offset;

	public TimedMove()
	{
		timestamp = Long.MAX_VALUE;
		offset = new Vector2();
	}

	public void addKeyframe(long t, Vector2 pos)
	{
		timestamp = t;
		offset = new Vector2();
		offset.add(pos);
	}
}
