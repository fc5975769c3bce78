/*
 * Base for every weapon: the scope overlay steered by tilting the device, firing, the fire
 * animation and static catalog helpers. setup stores the sensor, renderer and bounds, loads the
 * scope texture and calls fetch to capture a reference orientation. Each frame, updateAim moves
 * aimPosition by the tilt away from that reference, and draw renders the scope with the current
 * scale and rotation. fire clears active and posts WeaponUpdater, whose startFireAnimation runs a
 * chain of CountDownTimers that write scale and rotation while SteadyTimer sets active back to
 * true.
 */
package com.oblalio.snipershooter.projectiles;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLES10;
import android.util.Log;

import com.oblalio.engine.graphics.Color;
import com.oblalio.engine.graphics.Renderer;
import com.oblalio.engine.graphics.Texture;
import com.oblalio.input.InputSensor;
import com.oblalio.geometry.SphericalCoordinates;
import com.oblalio.geometry.Vector2;
import com.oblalio.geometry.Vector3;
import com.oblalio.snipershooter.Settings;
import com.oblalio.snipershooter.SoundManager;
import com.oblalio.snipershooter.WeaponSuffixes;
import com.oblalio.snipershooter.data.GameData;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.graphics.GameView;
import com.oblalio.snipershooter.util.TextureLoader;

import java.util.ArrayList;
import java.util.List;

public abstract class Weapon {

    /**
     * Aim bounds used by updateAim: x stays within minX..maxX, while y uses -maxY..maxY.
     */
    public float minX, maxX, maxY;
    /**
     * scale and rotation are written by the fire-animation timers and applied in draw; at rest
     * they are 1 and 0.
     */
    protected float scale = 1;
    protected float rotation;

    /**
     * Roll angle captured by fetch in the non-spherical mode; updateAim measures xAngle from it.
     */
    private float rollReference;
    /**
     * Spherical-mode reference from fetch, already shifted by pi/2 in inclination like each
     * reading in updateAim.
     */
    private SphericalCoordinates referenceVector = new SphericalCoordinates();
    private Vector3 currentVector = new Vector3();
    private Vector3 rawVector = new Vector3();
    private SphericalCoordinates aimAngles = new SphericalCoordinates();
    private Vector3 aimVector = new Vector3();

    protected Vector2 aimPosition = new Vector2();
    private Vector2 aimSpeed = new Vector2();

    public InputSensor accelerometer;

    public Renderer renderer;
    boolean fxEnabled;

    public boolean stopped;
    private Texture texture;
    
	/**
	 * Cleared by fire and set again by SteadyTimer; hasPendingShot and setAimEnabled depend on it.
	 */
	boolean active = true;
	protected boolean aimEnabled = false;
	/**
	 * False until a sensor read in fetch succeeds; until then updateAim calls fetch instead of
	 * moving the aim.
	 */
	private boolean hasRollReference = false;
	/**
	 * Chosen by fetch when the reference reading has z above 0.75, and applied to every later
	 * reading in updateAim.
	 */
	private boolean leftHanded;
    private GameData gameData;
    SoundManager soundPlayer;
    protected boolean armed = false;

    public abstract String getName(Context context);
    public abstract String getDescription(Context context);
    public abstract int getId();
    public abstract int getPrice();
    public abstract int getIconResource();
    
    public int getScopeResource() { return R.drawable.aim_07; }
    public float getScale() { return scale; }
    public String isRatePopupEnabled() { return ""; }
    
    public boolean isArmed() { return armed; }
    public void setArmed(boolean armed) { this.armed = armed; }

    // default getters of weapon properties
    public boolean isSilenceable() { return false; }
    public boolean isBigBaby() { return false; }
    public boolean isCharlotte() { return false; }
    public String getProductId() { return ""; }
    public boolean isInAppPurchase() { return !"".equals(getProductId()); }
    public boolean hasNightVision() { return false; }
    public boolean hasNightVision2() { return false; }
    public boolean isAimOffsetEnabled() {return false; }
    public float getZoomScale() {return 1.2f; }
    public float getRecoilAngle() {return 30f; }
    public int getZoomDuration() {return 400; }
    public int getRecoilDuration() {return 400; }
    public int getFlashDuration() {return 100; }
    /**
     * True only while the weapon is active and aim is enabled, so it turns false as soon as fire
     * runs.
     */
    public boolean hasPendingShot() { return active && aimEnabled; }
    public boolean keepsAimWhenFiring() { return false; }
    public boolean isFastReload() { return false; }
    public boolean isHighPerformance() { return false; }
    public float getViewWidth() { return 1.0f; }
    public boolean isBonusRoundEnabled() { return false; }
    public boolean getRateStarredTwoStepAddMessage() { return false; }
    
	public void setup(Context context, InputSensor accelerometer, Renderer renderer, float maxX, float maxY, float minX) {
        this.accelerometer = accelerometer;

        this.renderer = renderer;
        this.maxX = maxX;
        this.maxY = maxY;
        this.minX = minX;

        this.gameData = GameData.getInstance();
        fxEnabled = gameData.getFXSettings();
        this.texture = TextureLoader.load(getScopeResource(), context.getResources(), renderer);
        // fetch reads the accelerometer, so it must run after that field is set; a failed read
        // here leaves hasRollReference false, and updateAim retries.
        this.fetch();
        soundPlayer = SoundManager.getInstance();
    }

    public void updateAim(long elapsedMillis, long time) {
        // Zero or negative frame times and a stopped weapon leave the aim untouched.
        if (this.stopped || elapsedMillis <= 0)
            return;

        if (this.hasRollReference) {
            if (Settings.useSphericalAim()) {

                accelerometer.read(aimVector);

                // horizontal switch
                if (leftHanded) {
                    float temp = aimVector.z;
                    aimVector.z = aimVector.y;
                    aimVector.y = temp;
                }

                aimAngles.fromCartesian(aimVector);

                // spherical to normal final angles
                aimAngles.inclination -= Math.PI / 2.0f;
                // Both inclinations carry the same pi/2 shift, so it cancels in the difference;
                // the result is the tilt relative to the reference pose.
                aimAngles.inclination = referenceVector.inclination - aimAngles.inclination;
                aimAngles.azimuth = aimAngles.azimuth - referenceVector.azimuth;

                float angleX = (float) Math.asin(aimVector.x);
                float angleY = aimAngles.inclination;

                // Speed per axis is the angle plus a signed square term, times elapsed seconds.
                // For angleX 0.2 rad over 16 ms, x drops by (0.2 + 8.5 × 0.04) × 0.016 ≈ 0.0086.
                Vector2 position = this.aimPosition;

                // move the aim faster the more the device is tilted
                position.x -= (1*angleX + Math.signum(angleX) * 8.5 * Math.pow(angleX, 2)) * (elapsedMillis / 1000.0f);
                // The vertical sign flips for left-handed readings, matching the y and z swap
                // above.
                if (leftHanded) {
                    position.y -= (1*angleY + Math.signum(angleY) * 6.5 * Math.pow(angleY, 2)) * (elapsedMillis / 1000.0f);
                } else {
                    position.y += (1*angleY + Math.signum(angleY) * 6.5 * Math.pow(angleY, 2)) * (elapsedMillis / 1000.0f);
                }

            }
            else {
                accelerometer.read(rawVector);

                // zAngle drives horizontal speed and xAngle vertical speed once aimSpeed is set.
                float zAngle = -(float) Math.asin(-rawVector.y);
                float xAngle = (float) Math.asin(-rawVector.x) - rollReference;

                // When asin(-z) is positive, the roll is unwrapped past ±pi/2 the same way fetch
                // built rollReference. Each formula equals (±pi − asin(−x)) − rollReference, so
                // xAngle is the roll change on the full circle.
                if (((float) Math.asin(-rawVector.z)) > 0) {
                    if (((float) Math.asin(-rawVector.x)) > 0) {
                        xAngle = (float) Math.PI - 2 * rollReference - xAngle;
                    } else {
                        xAngle = -(float) Math.PI - 2 * rollReference - xAngle;
                    }
                }

                // Signed squares keep the direction while growing faster with tilt; z takes 8.5
                // and x takes 6.5.
                zAngle = zAngle * 1.0f + Math.signum(zAngle) * 8.5f * (float) Math.pow(zAngle, 2);
                xAngle = xAngle * 1.0f + Math.signum(xAngle) * 6.5f * (float) Math.pow(xAngle, 2);
                // Speeds longer than 8 units per second are scaled down to 8 with the same
                // direction: (6, 8) has length 10 and becomes (4.8, 6.4).
                aimSpeed.set(zAngle, xAngle);
                // cap the aim speed
                if (aimSpeed.length() > 8.0f)
                    aimSpeed.scale(8.0f / aimSpeed.length());
                // Position moves by the capped speed times elapsed seconds, so 16 ms moves it at
                // most 0.128.
                aimPosition.add(aimSpeed.scale(elapsedMillis / 1000.0f));
                Settings.isDebug();
            }

            // keep the aim inside its bounds
            if (this.aimPosition.x > maxX)
                this.aimPosition.x = maxX;
            else if (this.aimPosition.x < minX)
                this.aimPosition.x = minX;

            // Vertical bounds are symmetric about zero, unlike x, which has a separate minX.
            if (this.aimPosition.y > maxY)
                this.aimPosition.y = maxY;
            else if (this.aimPosition.y < -maxY)
                this.aimPosition.y = -maxY;
        }
        else
            this.fetch();
    }

    /**
     * Captures the current orientation as the reference for updateAim. Each successful call
     * replaces the previous reference, which resets the zero tilt without moving aimPosition.
     */
    public void fetch() {
        boolean result;

        if (Settings.useSphericalAim()) {

            result = accelerometer.read(currentVector);
            // Nothing changes when the read fails, and hasRollReference stays as it was.
            if (result) {

                // swap y and z when z dominates
                if (currentVector.z > 0.75) {
                    this.leftHanded = true;
                    float temp = currentVector.z;
                    currentVector.z = currentVector.y;
                    currentVector.y = temp;
                }
                else
                    this.leftHanded = false;

                referenceVector.fromCartesian(this.currentVector);

                // shift the inclination by pi/2
                referenceVector.inclination -= Math.PI / 2.0f;
            }
        }
        else {

            result = accelerometer.read(rawVector);
            if (result) {
                // asin(-x) covers only ±pi/2, so when asin(-z) is positive the reference is
                // mirrored to pi − value or −pi − value; for example, 0.5 becomes about 2.64.
                rollReference = (float) Math.asin(-rawVector.x);
                if (Math.asin(-rawVector.z) > 0) {
                    if (Math.asin(-rawVector.x) > 0) {
                        rollReference = (float) Math.PI - rollReference;
                    } else {
                        rollReference = -(float) Math.PI - rollReference;
                    }
                }

                if (Settings.isDebug())
                    Log.e("rollRefAcelerometro", String.format("rollRefAcelerometro: %f x:%f z:%f", rollReference,
                            rawVector.x, rawVector.z));
            }

        }

        if (result)
            this.hasRollReference = true;
    }

    /**
     * getCameraPosition and getShotPosition both return the aimPosition object itself, so it
     * reflects later updateAim changes until setAimPosition replaces it.
     */
    public Vector2 getCameraPosition() {
        return aimPosition;
    }

    public Vector2 getShotPosition() {
        return aimPosition;
    }

    public void draw(long elapsedMillis, long time) {
        // Push and pop keep the scale and rotation confined to the scope and its borders.
        GLES10.glPushMatrix();
        
        GLES10.glScalef(this.scale, this.scale, 1);
        GLES10.glRotatef(this.rotation, 0, 0, 1);
        
        this.renderer.drawTexture(screenRect, this.texture);
        
        // black borders
        this.renderer.draw(leftBorder, black);
        this.renderer.draw(rightBorder, black);
        this.renderer.draw(bottomBorder, black);
        this.renderer.draw(topBorder, black);
        
        GLES10.glPopMatrix();
    }
    
    public void setActive(boolean active) {
        this.active = active;
    }

    public void setAimPosition(Vector2 position) {
        // Keeps the caller's object, not a copy, so the direct x and y writes in updateAim land on
        // it.
        this.aimPosition = position;
    }

    public void fire(GameView view) {

        // Order matters: sound first, then active false so hasPendingShot ends at once, then aim
        // off unless keepsAimWhenFiring.
        this.soundPlayer.playShot(this.isArmed());
        this.active = false;
        if (!keepsAimWhenFiring())
            this.aimEnabled = false;

        // With a null view no timers start, so scale, rotation and active keep their current
        // values.
        if (view != null)
            view.handler.post(new WeaponUpdater(this));
    }

    /**
     * With the defaults 400, 400 and 100, the chain runs zoom-in 200, zoom-out 200, flash 100,
     * recoil-in 200 and recoil-out 200, for 900 ms in total. Zoom-out reuses the zoom-in length,
     * and half of getRecoilDuration sets each recoil phase. SteadyTimer also ends at 900 ms.
     */
    void startFireAnimation() {
        // Halves are truncated: a getZoomDuration of 401 gives 200 ms per zoom phase.
        long zoomInDuration = (long) (getZoomDuration() / 2.0f);
        long recoilDuration = (long) (getRecoilDuration() / 2.0f);
        new ZoomInTimer(this, zoomInDuration, 16, zoomInDuration, recoilDuration).start();
        new SteadyTimer(this, (getZoomDuration() + getRecoilDuration() + getFlashDuration()), (getZoomDuration() + getRecoilDuration())).start();
    }

    static final Color black = new Color(0, 0, 0);
    protected static final RectF screenRect = new RectF(-1f, 1f, 1f, -1f);
    /**
     * Borders overlap the scope edge by 0.001 and reach to ±3, so the screen outside the scope
     * stays black while scale and rotation enlarge or tilt it.
     */
    private static final RectF leftBorder = new RectF(-3f, -1f, -.999f, 1f);
    private static final RectF rightBorder = new RectF(.999f, -1f, 3f, 1f);
    private static final RectF bottomBorder = new RectF(-3f, -3f, 3f, -.999f);
    private static final RectF topBorder = new RectF(-3f, .999f, 3f, 3f);

	public static Weapon fromId(int id) {
		// Builds a fresh instance of each weapon per call and returns the first with a matching
		// getId, so callers never share weapon state; an unknown id gives a new OldWarRifleWeapon.
		Weapon[] weapons = new Weapon[] {
				new OldWarRifleWeapon(),
				new AssaultBucko21Weapon(),
				new SwiftM4Weapon(),
				new StealthM5aWeapon(),
				new CarbineWeapon(),
				new PsychoSniperWeapon(),
				new SuperRifleWeapon(),
				new ShotgunSniperWeapon(),
				new CharlotteWeapon(),
				new BigBabyWeapon(),
				new NightvisionWeapon(),
				new Nightvision2Weapon(),
				new Nightvision3Weapon()
		};

		for (int i = 0; i < weapons.length; i++)
			if (weapons[i].getId() == id) {
				return weapons[i];
			}

			return new OldWarRifleWeapon(); // default
	}
	
	/**
	 * Returns new instances on each call. The order matters to getModelName, where the last match
	 * wins.
	 */
	public static List<Weapon> getInAppWeapons() {
		ArrayList<Weapon> results = new ArrayList<Weapon>();
		results.add(new SuperRifleWeapon());
		results.add(new ShotgunSniperWeapon());
		results.add(new PsychoSniperWeapon());
		return results;
	}

	public static List<String> getInAppProductIds() {
		ArrayList<String> results = new ArrayList<String>();
		// Same order as getInAppWeapons; getNameVariants checks membership in this list.
		results.add(new SuperRifleWeapon().getProductId());
		results.add(new ShotgunSniperWeapon().getProductId());
		results.add(new PsychoSniperWeapon().getProductId());
		return results;
	}

	/**
	 * Returns the model name of the last listed weapon whose model name is contained in the given
	 * weapon name, or the given name itself if there is none.
	 * 
	 * @param wn A weapon name possibly including model information (suffixes)
	 * @return The model name, or <code>wn</code>
	 */
	public static String getModelName(String wn) {
		// Any exception, such as a null wn failing contains, is swallowed and wn comes back
		// unchanged, so a null wn returns null.
		try {
			String result = wn;
			for (Weapon w : getInAppWeapons())
				if (wn.contains(w.getProductId()))
					result = w.getProductId();
			wn = result;
		} catch (Exception e) {			
		}		
		return wn;
	}
	
	/**
	 * Given a weapon name returns the name itself and, if it is a model name, the name with
	 * each known suffix appended.
	 * 
	 * @param wn A weapon name
	 * @return A list with the possible weapon names
	 */
	public static List<String> getNameVariants(String wn) {
		List<String> ret = new ArrayList<String>();
		ret.add(wn);
		List<String> otherVersions = getInAppProductIds();
		// Only exact product ids get variants, so a name that already carries a suffix returns
		// just itself. Variants follow WeaponSuffixes order, then _g5d and _g10d.
		if (otherVersions.contains(wn)) {
			for (int i=0; i < WeaponSuffixes.suffixes.length; i++)
				ret.add(wn + WeaponSuffixes.suffixes[i]);
			ret.add(wn + "_g5d");
			ret.add(wn + "_g10d");
			
		}
		return ret;
	}
	
	static public Weapon getNextOfferWeapon() {
	    GameData gameData = GameData.getInstance();
	    // Walks PsychoSniper, SuperRifle and ShotgunSniper by offer count mod 3, stepping the
	    // count past each purchased weapon. From 2 with SuperRifle owned, the count becomes 3 and
	    // ShotgunSniper is offered if not owned.
	    int offersShown = gameData.getOfferCount();

	    if (offersShown % 3 == 1) {
	        Weapon weapon = new PsychoSniperWeapon();
	        if (!gameData.isWeaponPurchased(weapon.getId()))
	            return weapon;
	        offersShown++;
	    }

	    if (offersShown % 3 == 2) {
	        Weapon weapon = new SuperRifleWeapon();
	        if (!gameData.isWeaponPurchased(weapon.getId()))
	            return weapon;
	        offersShown++;
	    }

	    if (offersShown % 3 == 0) {
	        Weapon weapon = new ShotgunSniperWeapon();
	        if (!gameData.isWeaponPurchased(weapon.getId()))
	            return weapon;
	        offersShown++;
	    }

	    // This repeat of the first check lets walks that began at a count of 0 or 2 mod 3 reach
	    // PsychoSniperWeapon.
	    if (offersShown % 3 == 1) {
	        Weapon weapon = new PsychoSniperWeapon();
	        if (!gameData.isWeaponPurchased(weapon.getId()))
	            return weapon;
	        offersShown++;
	    }

	    // Reached when every weapon the walk tried is purchased.
	    return null;
	}
	
	/**
	 * When keepsAimWhenFiring is true, the second argument applies. Otherwise the first argument
	 * applies while the weapon is active, and aim is off while it is inactive.
	 */
	public void setAimEnabled (boolean inactive, boolean active) {
		// depending on active property, set for active or inactive to be true
		if (keepsAimWhenFiring())
			this.aimEnabled = active;
		else if (this.active)
			this.aimEnabled = inactive;
		else
			this.aimEnabled = false;
	}
}
