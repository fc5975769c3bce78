/*
 * Stages a scene with two targets and a non-target Bystander. One target is a woman; the other is
 * a figure whose RandomItemWeapon path runs east from x -0.97 to 0.11. init links the two through
 * a TargetEntity added to the figure's group, which receives the woman's group, this level and the
 * voice player. init also creates background music that loops, and release frees both players.
 * isAchievementMet checks that the figure is alive and where it stands.
 */
package com.oblalio.snipershooter.levels.missions;

import android.content.Context;
import android.media.MediaPlayer;

import com.oblalio.geometry.Vector2;
import com.oblalio.snipershooter.AnalyticsManager;
import com.oblalio.snipershooter.registry.AchievementManager;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.RandomItemWeapon;
import com.oblalio.snipershooter.actors.TargetEntity;
import com.oblalio.snipershooter.actors.WavingShot;
import com.oblalio.snipershooter.data.GameData;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.model.Bystander;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.render.GameRenderer;
import com.oblalio.snipershooter.util.SoundPlayer;

import java.util.Arrays;

public class PsicoseLevel extends Level {

	/**
	 * This level owns voice and music; each is created in init and released in release.
	 */
	private SoundPlayer voice;
	private SceneGroup psicoseTarget;
	private SceneGroup womanTarget;
	private boolean loaded = false;
	private MediaPlayer music;
	
	public PsicoseLevel(Context con) {
		super(con,AchievementManager.getInstance().getAchievement(PsicoseLevel.class));
	}

	
	@Override
	public float getZoom(){
		return 1.5f;
	}
	@Override
	public Vector2 createDefaultOffset(){
		return new Vector2(0.6f,0);		
	}
	@Override
	public long getDueTime(){
		return 2000;
	}
	@Override
	public void init(GameRenderer rend){
		super.init(rend);
		float timeS = speed;
		// Created on every load and handed to the TargetEntity. release() releases it.
		voice = SoundPlayer.create(context, R.raw.psicose_woman);

		WavingShot wWeapon = new WavingShot(Direction.east, timeS, context, renderer, 0, timeS, SpriteType.st_woman_psicose);
		// The woman's weapon and fall body are shifted from the group position by -0.04 and 0.05
		// in x. Both use the woman sprite.
		wWeapon.setOffset(new Vector2(-0.04f,0));
		FallBehavior fBehave = new FallBehavior(FallStyle.fallBack, true, false, context, renderer, 0, timeS, SpriteType.st_woman_psicose);
		fBehave.setOffset(new Vector2(0.05f,0));

		womanTarget = new SceneGroup(timeS, new Vector2(0.17f, -0.27f), wWeapon, fBehave, SpriteType.st_woman_psicose);
		
		// The start y is -0.28 - 0.07 = -0.35, matching the start of the group below, while the
		// end y is -0.28.
		RandomItemWeapon itemWeapon = new RandomItemWeapon(context, renderer, Direction.east, timeS, 0.2f, new Vector2(-0.97f, -0.28f-0.07f), new Vector2(0.11f, -0.28f),SpriteType.st_psicose);
		itemWeapon.setOffset(new Vector2(0,0.02f));

		fBehave = new FallBehavior(FallStyle.fallBack, true, false, context, renderer, 0, timeS, SpriteType.st_psicose);
		psicoseTarget = new SceneGroup(timeS, new Vector2(-0.9f, -0.28f-0.07f), itemWeapon, fBehave, SpriteType.st_psicose);
		// The entity is tied to the woman's group and to this level, and it plays the voice
		// created above.
		TargetEntity ta = new TargetEntity(Direction.east,timeS,context, renderer, 0, womanTarget, 0,this, voice, SpriteType.st_psicose);
		ta.setAimOffset(new Vector2(0.07f,0.02f));
		
		psicoseTarget.addEntity(ta);

				
		Bystander bystander = new Bystander(context, renderer, 3.55f, new Vector2());

		// Both figures are targets, but only the psicose figure goes into activeTargets. The
		// Bystander is added to drawables only.
		targets.addAll(Arrays.asList(womanTarget, psicoseTarget));
		
		drawables.addAll(Arrays.asList(womanTarget, bystander, psicoseTarget));
		this.activeTargets.addAll(Arrays.asList(psicoseTarget));

		try {
			// A player left over from an earlier init is released before the new one is created,
			// so repeated loads do not hold two players.
			if(music != null)
				music.release();
			// MediaPlayer.create returns null when it cannot load, so the next call would throw.
			// Exception and Error are both caught and logged, and init still goes on to set
			// loaded.
			music  = MediaPlayer.create(context, R.raw.psicose_song);
			music.setLooping(true);
			// Music starts only when the music setting is on. Otherwise the player is created and
			// set to loop but stays stopped.
			if(GameData.getInstance().getMusicSettings())
				music.start();
			
		} catch (Exception e) {
			AnalyticsManager.getInstance().logError("LevelPsicoseLoadMediaPlayer", "mediaplayer load error", e);
		}
		catch (Error e) {
			AnalyticsManager.getInstance().logError("LevelPsicoseLoadMediaPlayer", "mediaplayer load error", e);
        }

		loaded = true;
	}
	
	@Override
	public void release(){
		super.release();
		// Both players are released here. If music is null, the call throws before voice is
		// released, and the catch logs it.
		try {
			 music.release();
			 voice.release();
		} catch (Exception e) {
			AnalyticsManager.getInstance().logError("LevelPsicoseReleaseMediaPlayer", "mediaplayer release error", e);
		}
        catch (Error e) {
        	AnalyticsManager.getInstance().logError("LevelPsicoseReleaseMediaPlayer", "mediaplayer release error", e);
        }	
	}

	@Override
	public boolean missedShot(){
		return false;
	}


	@Override
	public String getMessage(){
		return context.getString(R.string.level_psicose_win);
	}
	@Override
	public String getCaption(){
		return context.getString(R.string.level_psicose_lose);
	}
	@Override
	public String getInnocentMessage(){
		return context.getString(R.string.level_psicose_lose);
	}
	@Override
	public String getHelpText(){
		return context.getString(R.string.level_psicose_tip);
	}
	@Override
	public String getMissionName(){
		return context.getString(R.string.level_psicose_mission_name);
	}
	@Override
	public String getPreviewText(){
		return context.getString(R.string.level_psicose_target_name);
	}
	@Override
	public String getLocalizedName(){
		return context.getString(R.string.level_psicose_intel);
	}
	@Override
	public String getRewardText(){
		return context.getString(R.string.level_psicose_objective);
	}

	@Override
	public int getBackgroundId(){
		return R.drawable.psicose_1024;
	}
	@Override
	public int getExtraFrameId(){
		return R.drawable.psicose_layers_1024;
	}

	
	

	@Override
	public boolean isRunning(){
		return loaded;
	}

	@Override
	public int getTargetIconId(){
		return R.drawable.briefing_psycho;
	}

	@Override
	public boolean isAchievementMet(){
		// Met while the figure is alive and still left of x -0.5, and result is not consulted. It
		// starts at -0.9 and its path ends at 0.11, so at x -0.4 the check fails.
		return !psicoseTarget.isDead() && psicoseTarget.position.x < -0.5;
	}

}
