/*
 * Holds a flat set of public Vector2 fields that other code reads and writes directly; the class
 * has no methods, so it does nothing beyond storage. None of the fields has an initializer, so
 * each starts null until some caller assigns it. Because the class is final and its constructor is
 * protected, only code in its own package can create an instance.
 */
package com.oblalio.snipershooter.levels.massive;

import com.oblalio.geometry.Vector2;

public final class LevelLayout
{
	/**
	 * The fields through pointMixedR form the block declared before the constructor; since none
	 * has an initializer, where they sit relative to the constructor changes nothing about
	 * construction.
	 */
	public Vector2 pointA;
	public Vector2 pointB;
	public Vector2 pointC;
	public Vector2 pointD;
	public Vector2 pointE;
	public Vector2 pointF;
	public Vector2 pointG;
	public Vector2 pointH;
	public Vector2 pointI;
	public Vector2 pointJ;
	public Vector2 pointK;
	public Vector2 pointL;
	public Vector2 pointM;
	public Vector2 pointN;
	public Vector2 pointO;
	public Vector2 pointP;
	public Vector2 pointQ;
	public Vector2 pointR;
	public Vector2 pointS;
	public Vector2 pointT;
	public Vector2 pointU;
	public Vector2 pointV;
	public Vector2 pointW;
	public Vector2 pointX;
	public Vector2 pointY;
	public Vector2 pointZ;
	public Vector2 pointLowA;
	public Vector2 pointMixedA;
	public Vector2 pointMixedB;
	public Vector2 pointMixedC;
	public Vector2 pointMixedD;
	public Vector2 pointMixedE;
	public Vector2 pointMixedF;
	public Vector2 pointMixedG;
	public Vector2 pointMixedH;
	public Vector2 pointMixedI;
	public Vector2 pointMixedJ;
	public Vector2 pointMixedK;
	public Vector2 pointMixedL;
	public Vector2 pointMixedM;
	public Vector2 pointMixedN;
	public Vector2 pointMixedO;
	public Vector2 pointMixedP;
	public Vector2 pointMixedQ;
	public Vector2 pointMixedR;
	
	/**
	 * A final class can have no subclass, so protected access leaves package code as the only
	 * caller; the body is empty, so every field is still null after construction.
	 */
	protected LevelLayout()
	{
	}

	/**
	 * This second block, declared after the constructor, is an ordinary set of instance fields
	 * like the first, and these also start null.
	 */
	public Vector2 pointDoubleA;
	public Vector2 pointDoubleB;
	public Vector2 pointDoubleC;
	public Vector2 pointDoubleD;
	public Vector2 pointDoubleE;
	public Vector2 pointDoubleF;
	public Vector2 pointDoubleG;
	public Vector2 pointDoubleH;
	public Vector2 pointDoubleI;
	public Vector2 pointDoubleJ;
	public Vector2 pointDoubleK;
	public Vector2 pointDoubleL;
	public Vector2 pointDoubleM;
	public Vector2 pointDoubleN;
	public Vector2 pointDoubleO;
	public Vector2 pointDoubleP;
	public Vector2 pointDoubleQ;
	public Vector2 pointDoubleR;
	public Vector2 pointDoubleS;
	public Vector2 pointDoubleT;
	public Vector2 pointDoubleU;
	public Vector2 pointDoubleV;
	public Vector2 pointDoubleW;
	public Vector2 pointDoubleX;
	public Vector2 pointDoubleY;
	public Vector2 pointDoubleZ;
	public Vector2 pointLowB;
	public Vector2 pointLowC;
	public Vector2 pointLowD;
	public Vector2 pointLowE;
	public Vector2 pointLowF;
	public Vector2 pointLowG;
	public Vector2 pointLowH;
	public Vector2 pointLowI;
	public Vector2 pointLowJ;
	public Vector2 pointLowK;
	public Vector2 pointLowL;
	public Vector2 pointLowM;
	public Vector2 pointLowN;
	public Vector2 pointLowO;
	public Vector2 pointLowP;
	public Vector2 pointLowQ;
	public Vector2 pointLowR;
	public Vector2 pointLowS;
	public Vector2 pointLowT;
	public Vector2 pointLowU;
	public Vector2 pointLowV;
	public Vector2 pointLowW;
	public Vector2 pointLowX;
	public Vector2 pointLowY;
	public Vector2 pointLowZ;
}
