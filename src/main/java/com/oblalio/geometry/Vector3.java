/*
 * Mutable 3D float vector, at the origin when created, whose divide and set work in place and
 * return this.
 */
package com.oblalio.geometry;

public class Vector3
{
    public float x = 0.0f;
    public float y = 0.0f;
    public float z = 0.0f;

	public Vector3 divide(float divisor)
	{
		// Division by zero follows float rules: (1,0,0) becomes (Infinity, NaN, NaN).
		this.x /= divisor;
		this.y /= divisor;
		this.z /= divisor;
		return this;
	}

	public Vector3 set(Vector3 other)
	{
		this.x = other.x;
		this.y = other.y;
		this.z = other.z;
		return this;
	}
	
	public Vector3 set(float x, float y, float z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}
}
