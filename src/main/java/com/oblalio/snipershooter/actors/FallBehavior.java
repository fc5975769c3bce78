package com.oblalio.snipershooter.actors;

import android.content.Context;

import com.oblalio.geometry.Vector2;
import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.enemy.BeretDyingEnemy;
import com.oblalio.snipershooter.enemy.BloodGroundNightVisionSprite;
import com.oblalio.snipershooter.enemy.BloodGroundSprite;
import com.oblalio.snipershooter.enemy.CarDyingEnemy;
import com.oblalio.snipershooter.enemy.FallbackDyingEnemy;
import com.oblalio.snipershooter.enemy.HurtCharacter;
import com.oblalio.snipershooter.enemy.JumpingCharacter;
import com.oblalio.snipershooter.enemy.KneesDyingEnemy;
import com.oblalio.snipershooter.enemy.SpriteAnimation;
import com.oblalio.snipershooter.enemy.TripleHurtTarget;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SpriteType;

import java.util.Random;

/**
 * Defines how an enemy falls to the ground, and remains there.
 */
public class FallBehavior extends MovingEntity{

	/**
	 * Each of these flags makes its effect restart only once, on its first draw.
	 */
	boolean particlesStarted = false;
	boolean flashStarted = false;
	private com.oblalio.geometry.Vector2 offset = new Vector2();
	private com.oblalio.geometry.Vector2 scratch = new Vector2();
	protected SpriteAnimation mainEffect;
	protected FallStyle style;
	protected SpriteAnimation smoke, spark;
	/**
	 * Chooses the night vision blood sprite for the flash.
	 */
	private boolean longRange = false;//Defines if it is a nightvision or normal weapon
	public boolean showTrail;//Defines if a trail is shown
	protected long startTime = -1;
	protected SpriteAnimation shadow;
	public boolean showFlash;//Defines if a spark animation is shown after an impact
	public boolean visible = true;//A hidden fall is not drawn
	// Set by the levels; nothing reads them here.
	public boolean isObjective, isInnocent, aimClear;
	/**
	 * Starts at -1 in every constructor.
	 */
	long lastTime2;
	/**
	 * Constructor for an actor without falling animations; picks a random style.
	 */
	public FallBehavior(){
		// Subclasses that use this constructor must create mainEffect, smoke, spark and shadow
		// themselves before draw or setScale.
		super();
		style = randomStyle();
		showTrail = false;
		showFlash = true;
		lastTime2 = -1;
	}

	/**
	 * Constructor for a ordinary falling actor, including effects.
	 */
	public FallBehavior(FallStyle style,boolean showTrail, boolean showFlash, Context context, com.oblalio.engine.graphics.Renderer renderer, long start, float sizeFactor, SpriteType st){
		this.style = style;
		this.longRange = false;
		// Must run before the lines below, because smoke, spark and shadow are all sized from
		// mainEffect.
		createMainEffect(style, context, renderer, start, sizeFactor, st);
		this.showTrail = showTrail;
		smoke = new HurtCharacter(context, renderer, mainEffect.getSize()/2, 0);
		this.showFlash = showFlash;
		spark = new BloodGroundSprite(context, renderer, mainEffect.getSize(), 0);

		shadow = new TripleHurtTarget(context, renderer, mainEffect.getSize()/2, 0);
		lastTime2 = -1;
	}

	/**
	 * Constructor for an actor that also needs to know the shooting range.
	 */
	public FallBehavior(FallStyle style,boolean showTrail, boolean showFlash, Context context, com.oblalio.engine.graphics.Renderer renderer, long start, float sizeFactor, SpriteType st, boolean longRange){
		this.style = style;
		this.longRange = longRange;
		createMainEffect(style, context, renderer, start, sizeFactor, st);
		this.showTrail = showTrail;
		smoke = new HurtCharacter(context, renderer, mainEffect.getSize()/2, 0);
		this.showFlash = showFlash;
		if (longRange){
			spark = new BloodGroundNightVisionSprite(context, renderer, mainEffect.getSize(), 0);
		}
		else{
			spark = new BloodGroundSprite(context, renderer, mainEffect.getSize(), 0);
		}
		shadow = new TripleHurtTarget(context, renderer, mainEffect.getSize()/2, 0);
		lastTime2 = -1;
	}

	/**
	 * Defines an offset to apply to this enemy.
	 * @param offset the offset 
	 */
	public void setOffset(com.oblalio.geometry.Vector2 offset){
		this.offset.set(offset);
	}

	/**
	 * Creates the animation to use.
	 * @param style style of falling (knee die, fall back die...)
	 * @param context needed to create the animation
	 * @param renderer needed to create the animation
	 */
	private void createMainEffect(FallStyle style, Context context, Renderer renderer, long start, float sizeFactor, SpriteType type){

		// ground and sniper_beret ignore the sprite type. parashooter falls through to default.
		switch (style){
		case knee:
			mainEffect = new KneesDyingEnemy(context, renderer, sizeFactor, start,  type);
			break;
		case fallBack:
			mainEffect = new FallbackDyingEnemy(context, renderer, sizeFactor, start, type);
			break;
		case ground:
			mainEffect = new JumpingCharacter(context, renderer, sizeFactor, start);
			break;
		case car:
			mainEffect = new CarDyingEnemy(context, renderer, sizeFactor, start, type);
			break;
		case sniper_beret:
			mainEffect = new BeretDyingEnemy(context, renderer, sizeFactor, start);
			break;
		default:
			mainEffect = new KneesDyingEnemy(context, renderer, sizeFactor, start,  type);
			break;
		}

	}

	/**
	 * Called when the falling is initiated. It is important that the animations used are started.
	 */
	public void step(Actor actor, long frameStep){
		super.step(actor, frameStep);
		// Without a movement, the previous direction is kept.
		if (actor.behavior != null){
			direction = actor.behavior.direction;
		}
		if (mainEffect != null){
			mainEffect.start();
		}
		if (spark != null){
			spark.start();
		}
		if (shadow != null){
			shadow.start();
		}
		if (smoke != null){
			smoke.start();
		}
	}

	/**
	 * Updates the drawing of the falling enemy, smoke effects...
	 */
	public void draw(Actor actor,Direction direction){

		// Nothing is drawn while the hitbox has no height.
		if (actor.body.y > 0){
			if (showTrail){
				drawSmoke(actor);
			}
			// The flash test runs before the impact time is stamped below, so the flash begins on
			// the draw after the fall animation finishes.
			if (showFlash && startTime > 0){
				drawFlash(actor);
			}
			if (drawFall(actor)){
				if (startTime < 0){
					// Stamped only once, on the first draw where the fall animation reports
					// finished.
					startTime = getTotalDuration();
				}
			}
			drawShadow(actor);
		}
	}
	/**
	 * Draws the Falling animation.
	 * @return true when the falling animation has finished. 
	 */
	public boolean drawFall(Actor actor){
		scratch.set(actor.position);
		scratch.add(offset);
		mainEffect.draw(scratch, direction, timeStep);
		return mainEffect.isFinished();
	}
	/**
	 * Draws the flash (sparkle) that indicates the impact has ocurred.
	 */
	public void drawFlash(Actor actor){
		// spark was already started in step; this restarts it once, when the impact is first
		// drawn.
		if (!flashStarted){
			flashStarted = true;
			spark.start();
		}
		spark.draw(computeOffset(actor), direction, timeStep);
	}
	/**
	 * Helper function used to draw the flash.
	 * @return the position at which the flash is drawn.
	 */
	public Vector2 computeOffset(Actor actor){
		// Returns the shared tempVector, so the result is only valid until the next call that uses
		// it.
		tempVector.set(actor.position);

		// Knee falls put the flash 0.26 * scale below and 0.16 * scale ahead. Ahead is positive
		// only for east and negative for every other direction. At scale 2 facing east that is
		// (+0.32, -0.52).
		if (style == FallStyle.knee){

			tempVector.y -= 0.26f *actor.getScale();
			if (direction == Direction.east){
				tempVector.x += actor.getScale() * 0.16f;
			}
			else{
				tempVector.x -= actor.getScale() * 0.16f;
			}

		}
		else{
			tempVector.y -= 0.25f * actor.getScale();
			// This extra drop is not multiplied by the scale.
			if (actor.spriteType == SpriteType.st_coelho_fake){
				tempVector.y -= 0.06f;
			}
		}
		tempVector.add(offset);
		return tempVector;
	}
	/**
	 * Draws the shadow under the falling enemy.
	 */
	public void drawShadow(Actor actor){
		if (shadow != null){
			// position comes from the moving entity and is added on top of the actor location.
			tempVector.set(actor.position).add(position);
			tempVector.add(offset);
			shadow.draw(tempVector, direction, timeStep);
		}
	}
	/**
	 * Draws the smoke effect above the actor.
	 */
	public void drawSmoke(Actor actor){
		
		if (!particlesStarted){
			smoke.start();
			particlesStarted = true;
		}
		// The smoke sits 0.15 * scale above the actor, shifted by position and offset.
		tempVector.set(0, 0.15f*actor.getScale());
		tempVector.add(position);
		tempVector.add(actor.position);
		tempVector.add(offset);
		smoke.draw(tempVector, direction, timeStep);		
	}
	/**
	 * @return a randomly selected style (knee, fall back...)
	 */
	public FallStyle randomStyle(){
		Random r = new Random();
		int rand = Math.abs(r.nextInt());
		// Any of the six styles can be returned, including ones with no case of their own in
		// createMainEffect.
		return FallStyle.values() [rand % FallStyle.values().length];
	}

	@Override
	public void setScale(float scale) {
		// All four animations must be non-null here, so the no-argument constructor alone is not
		// enough.
		mainEffect.setSize(scale);
		smoke.setSize(scale);
		spark.setSize(scale);
		shadow.setSize(scale);
	}
}
