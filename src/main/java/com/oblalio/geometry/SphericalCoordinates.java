package com.oblalio.geometry;

public class SphericalCoordinates {

    public float radius;
    public float inclination;
    public float azimuth;

    public void fromCartesian(Vector3 v)  {
        radius =        (float)Math.sqrt(((v.x*v.x) + (v.y*v.y) + (v.z*v.z)));
        inclination =   (float)Math.acos(v.z / radius);
        // atan2 covers the full circle, so (1,1) and (-1,-1) give distinct angles.
        azimuth =       (float)Math.atan2(v.y, v.x);
    }

}
