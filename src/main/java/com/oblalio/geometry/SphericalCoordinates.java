package com.oblalio.geometry;

public class SphericalCoordinates {

    public float radius;
    public float inclination;
    public float azimuth;

    public void fromCartesian(Vector3 v)  {
        radius =        (float)Math.sqrt(((v.x*v.x) + (v.y*v.y) + (v.z*v.z)));
        inclination =   (float)Math.acos(v.z / radius);
        // atan limits this to ±π/2; (1,1) and (-1,-1) both give π/4.
        azimuth =       (float)Math.atan(v.y / v.x);
    }

}
