/*
 * Runs a timed one-on-one networked match inside the level framework. Each game update exchanges
 * state reports with the multiplayer manager, moves a remote opponent figure, and tracks kills,
 * respawns and the end of the match. updateTargets drives updateRound, which sends this player's
 * aim, kills and state no more than once per 50 ms of game time. onMessage stores the peer's
 * latest in-sequence report for updateOpponent to act on, and both paths are synchronized on the
 * level. The player's horizontal aim offset, kept within ±1.15, sets the camera limits, the body
 * sprites, the barrier and where the opponent is drawn.
 */
package com.oblalio.snipershooter.levels.chapterMultiplayer;

import android.content.Context;
import android.util.Log;

import com.oblalio.geometry.Vector2;
import com.oblalio.engine.graphics.Color;
import com.oblalio.snipershooter.AnalyticsManager;
import com.oblalio.snipershooter.Settings;
import com.oblalio.snipershooter.actors.BurstShot;
import com.oblalio.snipershooter.actors.Direction;
import com.oblalio.snipershooter.actors.FallBehavior;
import com.oblalio.snipershooter.actors.FallStyle;
import com.oblalio.snipershooter.actors.FallingShot;
import com.oblalio.snipershooter.actors.ShotWeapon;
import com.oblalio.snipershooter.collision.HitResult;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.chapterMultiplayer.sprites.FlagSprite;
import com.oblalio.snipershooter.levels.chapterMultiplayer.sprites.OffsetSprite;
import com.oblalio.snipershooter.levels.chapterMultiplayer.sprites.PlainSprite;
import com.oblalio.snipershooter.levels.chapterMultiplayer.sprites.ScaledSprite;
import com.oblalio.snipershooter.levels.chapterMultiplayer.sprites.ShieldSprite;
import com.oblalio.snipershooter.levels.chapterMultiplayer.sprites.SignSprite;
import com.oblalio.snipershooter.model.Actor;
import com.oblalio.snipershooter.model.SceneGroup;
import com.oblalio.snipershooter.model.SpriteType;
import com.oblalio.snipershooter.projectiles.AssaultBucko21ChapterNineWeapon;
import com.oblalio.snipershooter.projectiles.Weapon;
import com.oblalio.snipershooter.registry.Achievement;
import com.oblalio.snipershooter.render.GameRenderer;

import network.message.ByteUtils;
import network.message.NetworkMessage;

public class MultiplayerLevel extends Level implements MultiplayerListener {


	/**
	 * Static and -1 until the match starts; init resets it, and only the first setStartTime
	 * after that takes effect.
	 */
	private static long startTime = -1;

	/**
	 * Ignores every call while a start time is recorded, so the first round with the peer in state
	 * 0 fixes the match clock until init clears it.
	 */
	public void setStartTime(long startTime) {
		if (MultiplayerLevel.startTime ==-1)
			MultiplayerLevel.startTime = startTime;
	}

	private void updateScoreboard() {
		Log.d("LevelMultiplayer", "Score is : Player " + playerKills + " , Opponent "+ opponentKills );
		GameHud.getInstance().updateScore(playerKills, opponentKills);
	}
	
	/**
	 * Counts down from MAX_TIME seconds and shows the full 60 until the start is known. With
	 * startTime 10000 and now 25500, 15500/1000 truncates to 15, so 45 is shown.
	 */
	private void updateTimer(long now) {
		int timeLeft = MAX_TIME;
		if (startTime != -1)
			timeLeft = MAX_TIME-(int)((now-startTime)/1000);
		GameHud.getInstance().setTimer(timeLeft);
	}

	/**
	 * The match's own end-once flag: Level's win and lose checks set Level's flag on the first
	 * shot or kill, which must not keep the match from reaching its end.
	 */
	private boolean matchEndNotified;

	/**
	 * Asks the renderer to end the level on the first update after gameEnded is set; later calls
	 * do nothing because matchEndNotified stays true.
	 */
	public void onLevelUpdate(GameRenderer renderer) {
		if (!matchEndNotified){
			matchEndNotified = true;
			renderer.endLevel(true);
		}
	}
	


	/**
	 * Replaces the given level info with a fixed Achievement built here. It registers this level
	 * as the manager's listener, so network callbacks reach it from construction on.
	 */
	public MultiplayerLevel(Context context, Achievement levelInfo) {
		super(context, levelInfo);
		this.levelInfo = new Achievement("dummy", "1234", "dummyMultiplayerAchievement", 1234);

		MultiplayerManager.getInstance().setListener(this);
	}

	/**
	 * Aim turning: turnSpeed is offset per unit of dt. It changes by turnAccel per unit of dt
	 * while a direction is held and is capped at maxTurnSpeed either way.
	 */
	float turnSpeed = 0.0001f;
	float maxTurnSpeed = 0.0002f;
	float turnAccel = 0.00001f;
	public short playerKills = 0;
	public short aimCount	 = 0;
	public short prevState	 = 0;
	/**
	 * State sent in each report: 0 playing, 1 killed and waiting to respawn, 3 resigning, 4
	 * finished. prevState holds the value from the start of the current round.
	 */
	public short state		 = 0;
	final static int MAX_TIME = 60;
	/**
	 * -1 while no respawn is pending; otherwise the round time after which the player respawns.
	 */
	private long respawnTime = -1;

	/**
	 * Each remote counter is compared with its last-seen copy, so an increase triggers its event
	 * once however many reports repeat the same value.
	 */
	public short lastOpponentKills = 0;
	public short opponentKills = 0;
	public short opponentShots = 0;
	public short lastShotsSeen = 0;
	private SceneGroup opponent = null;
	private final Vector2 opponentPos = new Vector2();
	private final Vector2 prevOpponentPos = new Vector2();
	public short opponentSpawns = 0;
	public short lastSpawnsSeen = 0;
	public short opponentState = 2; //starts on game menu, when we reach 0, the game has started!

	public short lastOpponentState = 2;

	/**
	 * Time until which the opponent is shown and flashing; after it the group is made inactive and
	 * unarmed.
	 */
	public long hideUntil = 0;
	float size = 0.5f;
	/**
	 * Keeps one opponent death from being counted twice; each spawn clears it.
	 */
	private boolean opponentKilled = false;

	/**
	 * Stamped on each outgoing report and incremented; init resets it to 0.
	 */
	private int messageId = 0;
	private long lastTick = 0;
	private boolean gameEnded = false;

	private boolean active = false;
	/**
	 * Created on the first report and reparsed in place for each later one; lastMessageSeq is the
	 * highest sequence applied so far.
	 */
	UpdateReportMessage lastMessage = null;
	int lastMessageSeq = 0;

	/**
	 * Opponent position before the aim-point offset, eased toward the latest network position by
	 * updateOpponent.
	 */
	private float smoothX = 0;
	private float smoothY = 0;
	private final Vector2 targetPos = new Vector2();

	/**
	 * -1 until the peer reports finishing or resigning; then set one second ahead, and the match
	 * ends once round time passes it.
	 */
	long opponentEndTime = -1;

	/**
	 * Player's horizontal aim, clamped to [-1.15, 1.15] by updateAim; playerStatus holds shotCount
	 * at the last report.
	 */
	private float aimOffset2;
	private short playerStatus;

	/**
	 * removeOpponent always leaves opponent null, so each call builds a fresh group: a
	 * south-facing ShotWeapon and a beret FallBehavior with flash but no trail. The group is added
	 * to both drawables and hit targets and is shown until now + hideTime; dt is not used.
	 */
	private synchronized void spawnOpponent(Vector2 pos, long hideTime, long dt, long now) {

		float size = this.size;
		removeOpponent();
		if(opponent == null)
		{
			ShotWeapon s1 = new ShotWeapon(Direction.south,this.size,context,renderer,0L,this.size, 4000L);

			FallBehavior beh2 = new FallBehavior(FallStyle.sniper_beret,true, true, context, renderer, 0L, size,SpriteType.st_normal);
			beh2.showTrail = false;
			beh2.showFlash = true;
			opponent = new SceneGroup(size, pos, s1, beh2, SpriteType.st_beret);

			drawables.add(opponent);
			targets.add(opponent);
			opponentKilled = false;
			opponentPos.set(pos);
			opponent.setActive(true);

		}
		hideUntil = now+hideTime;
	}

	/**
	 * Removes the group from the drawing and hit-testing lists together, so a removed opponent is
	 * neither drawn nor hit.
	 */
	private synchronized void removeOpponent() {
		if (opponent != null) {
			drawables.remove(opponent);
			targets.remove(opponent);
			opponent = null;
		}
	}

	/**
	 * Marks the current opponent active and armed; does nothing when none exists.
	 */
	private synchronized void hideOpponent() {
		if (opponent != null) {
			opponent.setActive(true);
			opponent.setArmed(true);
		}
	}

	/**
	 * Stores one report's values for the next updateOpponent call and keeps the previous position
	 * so that call can tell which way the opponent moved.
	 */
	private synchronized void applyNetworkState(Vector2 pos, short kills, short opponentState, short spawns, short shots) {
		prevOpponentPos.set(opponentPos);
		opponentPos.set(pos);		
		opponentKills = kills;
		opponentShots = shots;
		opponentSpawns = spawns;
		this.opponentState = opponentState;
	}
	
	/**
	 * Turns the stored remote state into visible actions: eased position, visibility flashing,
	 * animation choice, and one shot or respawn per counter increase.
	 */
	private synchronized void updateOpponent(long dt, long now) {
		

		if (opponent!= null) {
			targetPos.set(opponentPos);

			// Each call moves the shown position a fifth of the way to the network target. From 0
			// toward 1 it goes 0.2, then 0.36.
			float ratio = 5f;
			float nextx = (smoothX*(ratio-1)+targetPos.x)/ratio;
			float nexty = (smoothY*(ratio-1)+targetPos.y)/ratio;

			smoothX = nextx;
			smoothY = nexty;

			// Adds this player's aim point, so the drawn opponent moves with the local aim as well
			// as with the remote one.
			float offX = nextx + getAimPoint().x;
			float offY = nexty + getAimPoint().y;

			opponent.position.x = (offX);
			opponent.position.y = (offY);

			// Outside the show window the opponent is inactive and unarmed. Inside it, armed
			// toggles every 250 ms: now 1000 gives 4 (even, armed) and now 1250 gives 5 (odd,
			// unarmed).
			if (now > hideUntil) { //hide if so
				opponent.setActive(false);
				opponent.setArmed(false);
			} else {
				opponent.setActive(true);
				//ersatz flashing
				if (((now)/250)%2 == 0)
					opponent.setArmed(true);
				else
					opponent.setArmed(false);
			}

			// Once a firing animation stops playing, the opponent returns to the ShotWeapon pose.
			if (opponent.behavior instanceof FallingShot && !opponent.behavior.isPlaying()) {
				opponent.behavior = new ShotWeapon(Direction.south,size,context,renderer,0L,size, 4000L);
			}

			// A change of more than 0.0001 between the last two reports picks a walk direction;
			// smaller changes count as standing still. Only reports update prevOpponentPos, so the
			// choice holds until the next report.
			if (opponentPos.x-prevOpponentPos.x > 0.0001) {
				moveOpponent(Direction.east, now);
			} else if (opponentPos.x-prevOpponentPos.x < -0.0001) {
				moveOpponent(Direction.west, now);
			} else {
				idleOpponent(now);
			}
		}
		
		// Several shots in one report still play a single shot animation, since lastShotsSeen
		// jumps straight to the new count.
		if (opponentShots > lastShotsSeen) {
			Log.d("LevelMultiplayer", "Opponent Fired a Shot!");
			fireOpponentShot(now);
			lastShotsSeen = opponentShots;
		}

		// A higher spawn count from the peer rebuilds the opponent at its latest position, shown
		// for 2000 ms.
		if (opponentSpawns > lastSpawnsSeen) {
			Log.d("LevelMultiplayer", "Opponent to be Spawned");
			spawnOpponent(opponentPos, 2000, dt, now);
			lastSpawnsSeen = opponentSpawns;
		}

		lastOpponentState = opponentState;
	}
	
	/**
	 * Counts a local kill once per opponent life; opponentKilled stays set until spawnOpponent
	 * builds the next group.
	 */
	private synchronized void onOpponentKilled() {
		if (!opponentKilled) {
			Log.d("LevelMultiplayer", "Opponent Killed (local)!");
			opponentKilled = true;
			playerKills ++;
			updateScoreboard();
		}
	}


	/**
	 * Round time until which onFrame draws the fading spawn-protection overlay; 2000 at first,
	 * then two seconds after each respawn.
	 */
	private long spawnProtectEnd = 2000;

	/**
	 * One match step, in this order: report to the peer, score kills both ways, handle respawn,
	 * check the time limit, update opponent and aim, start the clock, and end the match a second
	 * after the peer ends.
	 */
	private void updateRound(long dt, long now) {

		prevState = state;

		// lastTick is set 50 ahead of the current time, so the next report waits until now passes
		// it.
		if(now > lastTick) {
			playerStatus = (short) shotCount;
			if (MultiplayerManager.getInstance().isInRoom()) {
				MultiplayerManager mgr = MultiplayerManager.getInstance();
				// Resigning outranks finishing, so a suspended listener reports 3 even after the
				// game ended. Otherwise an ended game, or a peer in state 3 or 4, reports 4; if
				// none applies, state keeps 0 or 1.
				if (mgr.isListenerSuspended()) {
					state = 3;
					Log.d("LevelMultiplayer", "Player Resigning");
				} else if (gameEnded) {
					state = 4;
					Log.d("LevelMultiplayer", "Player Game Ended");
				} else if (opponentState == 3 || opponentState == 4 ) //finish or resign
					state = 4;

				// aimCount in this report rises by one with each respawn, through setAimOffset.
				mgr.sendGameMessage(new UpdateReportMessage(messageId++, getAimRatio(), playerKills, state, aimCount, playerStatus));
			}
			// the rest of this round works with the advanced time
			now += 50;
			lastTick = now;
			updateTimer(lastTick);
		}

		// An opponent that is no longer alive is scored as a local kill.
		if (opponent != null)
			if (!opponent.isAlive()) {
				onOpponentKilled();
			}


		// A rise in the peer's kill count means this player was hit: state becomes 1 and a respawn
		// is set two seconds later.
		if (opponentKills > lastOpponentKills) {
			lastOpponentKills = opponentKills;//new kill
			Log.d("LevelMultiplayer","Player Killed!");
			updateScoreboard();
			respawnTime = now + 2000;

			state = 1;
		}

		// Respawn sets a random offset in [-1.15, 1.15) through setAimOffset and starts two
		// seconds of spawn protection.
		if (respawnTime > 0 && now > respawnTime) { //Player Spawns
			setAimOffset((float) (2.3f*Math.random()-1.15f));
			Log.d("LevelMultiplayer","Player Spawned!");
			spawnProtectEnd = now + 2000;
			respawnTime = -1;
			state = 0; //reset
		}

		// MAX_TIME is in seconds: with startTime 5000 the match ends once now exceeds 65000.
		if (startTime != -1 && startTime + MAX_TIME*1000 < now) {
			Log.d("LevelMultiplayer","Game Ending!");
			setGameEnded();
		}

		updateOpponent(dt, now);
		updateAim(dt, now);

		
		// The peer's initial state 2 keeps the timer at MAX_TIME until a round sees it report 0.
		if (opponentState == 0)
			setStartTime(now);
		
		// The end deadline is set only once, because opponentEndTime stays positive afterwards.
		if ((opponentState == 3 || opponentState == 4) && opponentEndTime < 0) {
			Log.d("LevelMultiplayer","OpponentEnded with " + opponentState);
			opponentEndTime  = now + 1000;
		}

		if (opponentEndTime > 0 && now > opponentEndTime) {
			endGame();
		}
	}
	
	/**
	 * A killed opponent does not fire. The FallingShot replaces the current animation and is
	 * stepped once at once; updateOpponent restores ShotWeapon when it stops playing.
	 */
	private void fireOpponentShot(long now) {
		if (opponent != null && !opponentKilled) {
			float size = this.size;
			opponent.behavior = new FallingShot(Direction.south, size, 2000, context, renderer,3,null,this);
			opponent.behavior.step(opponent, now);
		}
	}
	
	/**
	 * Changes behavior only when the current one is a ShotWeapon; idleOpponent switches a
	 * BurstShot back the same way.
	 */
	private void moveOpponent(Direction dir, long now) {
		if (opponent!= null && opponent.behavior instanceof ShotWeapon) {
			float size = this.size;
			opponent.behavior = new BurstShot(dir, size, context, renderer, 0L, size, 500);
			opponent.behavior.step(opponent, now);
		}
	}
	private void idleOpponent(long now) {
		if (opponent!= null && opponent.behavior instanceof BurstShot) {
			opponent.behavior = new ShotWeapon(Direction.south,this.size,context,renderer,0L,this.size, 4000L);
			opponent.behavior.step(opponent, now);
		}
	}
	


	void onIdle(long now) {	}
 
	/**
	 * Runs under the level's lock, like onMessage. After the round it ends the level once the game
	 * has ended, then reapplies the camera's horizontal limits from the current aim.
	 */
	@Override
	public synchronized void updateTargets(long dt, long now) {
		super.updateTargets(dt, now);
		updateRound(dt, now);
		if (gameEnded) {
			onLevelUpdate(host);
			Log.d("LevelMultiplayer", "Game Ended");
		}
		camera = host.weapon;
		if (camera != null) {
			camera.maxX = getHalfWidth();
			camera.minX = getNegHalfWidth();
		}
	}

	/**
	 * While not dead, right adds dt*turnAccel and left subtracts it; with neither held the speed
	 * decays 10% per call and snaps to 0 below 0.000001. From speed 0 with dt 16 and right held:
	 * 0.00016, then 0.00032 capped to 0.0002, moving the aim 0.0032 per call. The ±1.15 clamp
	 * applies even while dead.
	 */
	private void updateAim(long dt, long now) {

		if (state != 1) {
			if(input.isRightHeld()) {
				onIdle(now);
				turnSpeed += dt*turnAccel;
			}
			if(input.isLeftHeld()) {
				onIdle(now);
				turnSpeed -= dt*turnAccel;
			}

			if (!input.isLeftHeld() && !input.isRightHeld()) {
				turnSpeed = (float)(turnSpeed * 0.9);
				if (Math.abs(turnSpeed) <= 0.000001) {
					turnSpeed = 0;
				}
			}

			if(turnSpeed>maxTurnSpeed) turnSpeed = maxTurnSpeed;
			if(turnSpeed<-maxTurnSpeed) turnSpeed = -maxTurnSpeed;

			aimOffset2 += dt*turnSpeed;
		}

		if(aimOffset2 < -1.15f)
			aimOffset2 = -1.15f;
		if(aimOffset2 > 1.15f)
			aimOffset2 = 1.15f;
	}


	@Override
	public boolean isTimedLevel() {
		return false;
	}


	@Override
	public float getZoom() {
		return 0.77f;
	}

	@Override
	public Vector2 createDefaultOffset() {
		return new Vector2(0, 0);
	}


	@Override 
	public boolean hasBoss()
	{
		return false;
	}

	@Override
	public String getMissionName() {
		return "multiplayer";
	}

	@Override
	public String getLocalizedName() {
		return "multiplayer";
	}

	@Override
	public String getPreviewText() {
		return "multiplayer";
	}

	@Override
	public String getCaption() {
		return "multiplayer";
	}

	@Override
	public String getMessage() {
		return "multiplayer";
	}

	@Override
	public String getRewardText() {
		return "multiplayer";
	}

	@Override
	public String getHelpText() {
		return "multiplayer";
	}

	@Override
	public long getDueTime() {
		return 0L;
	}

	@Override
	public int getBackgroundId() {
		return -1;
	}

	/**
	 * True from init onward; drawBackground and onFrame draw only while it holds.
	 */
	@Override
	public boolean isRunning() {
		return active;
	}

	Weapon camera;
	/**
	 * Enables tutorial labels only before the first finished match. It then resets the opponent,
	 * all match counters, the HUD score and the clock, disables the left and right HUD buttons,
	 * and builds the sprites used by the draw methods.
	 */
	@Override
	public void init(GameRenderer gameRenderer) {
		if (AnalyticsManager.getInstance().getMatchesFinished() == 0)
			tutorialEnabled = true;
		
		super.init(gameRenderer);
		float size = 0.85f*speed;
		
		input = GameHud.getInstance();
		
		active = true;

		ticks = 0;
		new FallingShot(Direction.south,size,1000L,context,renderer,3,null,this);
		new BurstShot(Direction.south,size,context,renderer,0L,size, 4000L);

		
		// Builds the opponent at the origin with a show window ending at 2000.
		spawnOpponent(new Vector2(),2000,0,0);
		hideOpponent();
		
		messageId = 0;
		playerKills = 0;
		opponentKills = 0;
		aimCount = 0;
		lastOpponentKills = 0;
		state = 0;
		prevState = 0;
		opponentShots = 0;
		lastShotsSeen = 0;

		opponentState = 2;
		lastOpponentState = 2;
		opponentPos.set(0, 0);
		prevOpponentPos.set(0, 0);

		playerStatus = 0;
		
		opponentSpawns = 0;
		lastSpawnsSeen = 0;
		
		GameHud.getInstance().updateScore(0, 0);
		GameHud.getInstance().setButtonActive(Button.RIGHT, false);
		GameHud.getInstance().setButtonActive(Button.LEFT,  false);
		
		camera = gameRenderer.weapon;
		
		startTime = -1;
		createModels();
	}

	public synchronized void setGameEnded() {
		gameEnded = true;
	}

	@Override
	public void onReset()
	{
		// Keeps the final state for the result screen before the game is marked ended.
		MultiplayerManager.getInstance().setLoadout(state, opponentState, playerKills, opponentKills);
		// Only a connected room marks the game ended here; otherwise gameEnded keeps its value.
		if(MultiplayerManager.getInstance().isRoomConnected()) {
			setGameEnded();
		}
	}


	@Override
	public synchronized void onConnected(MultiplayerManager mgr) {
		Log.d("LevelMultiplayer", "On Connected");
	}

	/**
	 * Logs a disconnect only when it interrupts an unfinished match, then ends the match through
	 * endGame.
	 */
	@Override
	public synchronized void onDisconnect(MultiplayerManager mgr) {
		Log.d("LevelMultiplayer", "On Disconnect");
		
		if (!gameEnded)
			AnalyticsManager.getInstance().logDisconnected();
		endGame();
		
	}

	/**
	 * Sets gameEnded itself, so the level ends on the next updateTargets even when onReset finds
	 * the room disconnected.
	 */
	private void endGame() {
		gameEnded = true;
		onReset();
		
	}

	

	
	/**
	 * With the tutorial on, the first hint shows below 20000, the second below 40000, and null
	 * after that.
	 */
	@Override
	public String getTimeLabel(long time)
	{
		if(!tutorialEnabled)
			return null;
		if(time < 20000)
			return context.getString(R.string.multiplayer_tutor_comment1);
		if(time < 40000)
			return context.getString(R.string.multiplayer_tutor_comment2);
		return null;
	}
	
	@Override
	public String getStatusLabel(long elapsedTime) {
		return GameHud.getInstance().getStatusLabel();
	}

	/**
	 * Places the aim directly and bumps aimCount, which goes out in every report.
	 */
	synchronized void setAimOffset(float val) {
		this.aimOffset2 = val;
		aimCount ++;

	}
	
	
	/**
	 * Any message pushes the manager's watchdog deadline back. Update reports apply only when seq
	 * exceeds the last applied one, so late or repeated reports are logged and dropped.
	 * fromAimRatio does not invert getAimRatio: a sender offset of 0.23 gives ratio 0.4, decoded
	 * as -0.23, so the opponent appears mirrored.
	 */
	@Override 
	public synchronized void onMessage(NetworkMessage msg, boolean reliable) {


		MultiplayerManager mgr = MultiplayerManager.getInstance();
		mgr.setDeadline(mgr.getWatchdogTimeout());

		switch(msg.getType()) {

		case UpdateReportMessage.K_UPDATE_REPORT: {
			if (lastMessage == null)
				lastMessage = new UpdateReportMessage(msg);
			else
				lastMessage.parseMessage(msg);

			if(lastMessage.seq > lastMessageSeq) {
				applyNetworkState(new Vector2(fromAimRatio(lastMessage.x), 0.05f),
						lastMessage.senderScore,
						lastMessage.senderState,
						lastMessage.senderLifeCount,
						lastMessage.senderShotsFired);

				lastMessageSeq = lastMessage.seq;

			} else {
				Log.d("LevelMultiplayer", lastMessage.toString() + "OUT OF SEQ!");
			}

			break;
		}

		case 2: {
			// Type 2 is only logged, with the first int read from its payload.
			Log.d("LevelMultiplayer", "Ping Message Rcv: " + (msg != null ? ByteUtils.readInt(msg.payload, 0) : "n/a"));
			break;
		}

		}
	}

	@Override
	public synchronized void onPlayerEvent(MultiplayerManager manager, int e) 
	{
	}

	@Override
	public synchronized void onScoreChanged(int newScore, int oldScore, int playerScore) {
	}
	
	/**
	 * Maps offset -1.15 to 1, 0 to 0.5 and 1.15 to 0.
	 */
	private float getAimRatio() {
		return 1.0f - (aimOffset2+1.15f)/2.3f;
	}
	
	private float fromAimRatio(float ratio) {
		return (ratio*2.3f)-1.15f;
	}

	@Override
	public void onFocusChanged(boolean visible) {

	}
	
	@Override
	public boolean usesDeathAnimation() {
		return true; 
	}

	/**
	 * While state is 1 the death animation plays at aimPosition and the weapon is stopped. In the
	 * round that respawns the player, prevState is still 1, so the weapon is started again.
	 */
	@Override
	public void animateDeath(long now) {
		if (state == 1) {
			deathAnimation.draw(aimPosition, Direction.east, now);
			setCameraActive(true);
		} else if (prevState == 1)
			setCameraActive(false);
	}

	/**
	 * true stops the weapon and marks it inactive; false resumes it. Falls back to host.weapon
	 * when camera isn't set yet.
	 */
	private void setCameraActive(boolean state) {
		if (camera == null)
			camera = host.weapon;
		if (camera != null) {
			camera.stopped = state;
			camera.setActive(!state);
		}
	}

	private long ticks;

	@Override
	public float getMaxY() {
		return worldSize*0.2f;
	}

	/**
	 * Camera limits slide with aim ratio r: max is 0.282·worldSize·(3 − 2.8r) and min
	 * 0.282·worldSize·(−2.8r − 0.2), always 3.2·0.282·worldSize apart. At r = 0 they are about
	 * 0.846 and −0.056 times worldSize; at r = 1, about 0.056 and −0.846.
	 */
	@Override
	public float getHalfWidth() {
		float mul = (0.282f);
		float offLeft = (-2.8f*getAimRatio()+3f);

		return mul * worldSize * offLeft;
	}
	/**
	 * Lower camera limit, paired with getHalfWidth.
	 */
	@Override
	public float getNegHalfWidth() {
		float mul = (0.282f);
		float offRight = (-2.8f*getAimRatio()-0.2f);

		return mul * worldSize * offRight;
	}


	private SignSprite barrier;
	private FlagSprite rightArm, leftArm;
	private PlainSprite rifle;
	private OffsetSprite torso;
	private ScaledSprite gun;
	/**
	 * Sizes every sprite from worldSize and clears flashOverlay so onFrame builds it again after
	 * each init.
	 */
	private void createModels() {
		rifle = new PlainSprite(
				context,
				renderer,
				worldSize*3.8f,
				new Vector2());
		
		gun = new ScaledSprite(
				context,
				renderer,
				worldSize,
				new Vector2());
		
		float handsScale = 0.6f;
		leftArm = new FlagSprite(context, renderer, handsScale*worldSize, new Vector2(-1.1f*(handsScale*worldSize), -0.8f), false);
		rightArm = new FlagSprite(context, renderer, handsScale*worldSize, new Vector2(1.1f*(handsScale*worldSize), -0.8f), true);
		
		float bodyScale = 0.8f;
		torso = new OffsetSprite(context, renderer, bodyScale*worldSize, new Vector2(0, -1.3f), false);
		
		barrier = new SignSprite(context, renderer, worldSize*1.15f, new Vector2(), false);
		
		flashOverlay = null;
	}
	
	/**
	 * Draws rifle, gun, arms and torso in that order, moving gun, arms and torso with the aim
	 * point.
	 */
	@Override
	protected void drawBackground(long dt, long time) {
		if (isRunning()) {
			rifle.draw(renderer);
			gun.offset5.set(getGunPos());
			gun.draw(renderer);
			leftArm.offset3.set(getLeftArmPos());
			leftArm.draw(renderer);
			rightArm.offset3.set(getRightArmPos());
			rightArm.draw(renderer);
			torso.offset2.set(getAimPoint());
			torso.draw(renderer);
		}
	}
	
	
	private final Vector2 aimPoint = new Vector2();
	/**
	 * Returns one shared vector that each call overwrites, so the position helpers copy it with
	 * set before scaling. x is 1.33 at ratio 0, 0 at 0.5 and −1.33 at 1.
	 */
	private Vector2 getAimPoint() {
		aimPoint.set(1.33f*(1f-2f*getAimRatio()), 0);
		return aimPoint;
	}
	private final Vector2 gunPos = new Vector2();
	private Vector2 getGunPos() {
		gunPos.set(getAimPoint()).scale(0.13793103f).add(0, -0.3f);
		return gunPos;
	}
	
	private final Vector2 leftArmPos = new Vector2();
	private Vector2 getLeftArmPos() {
		leftArmPos.set(getAimPoint()).scale(4f/9f);
		return leftArmPos;
	}
	
	private final Vector2 rightArmPos = new Vector2();
	private Vector2 getRightArmPos() {
		rightArmPos.set(getAimPoint()).scale(4f/9f);
		return rightArmPos;
	}
	
	/**
	 * Also stores the barrier position in playerPos, which findBlockingTarget reads, so blocking
	 * follows the last drawn frame. At ratio 0.5, barrierX is −1.15 + 0.785 = −0.365 and
	 * playerPos.x is −0.365.
	 */
	@Override
	protected void drawObjective(long dt, long time) {
		float barrierX = -2.3f*getAimRatio()+0.78499997f;
		playerPos.set(getAimPoint());
		playerPos.add(barrierX, -0.27f);
		barrier.offset4.set(playerPos);
		barrier.draw(renderer);
		
		if(Settings.isDebugEnabled())
		{
			// mark both edges of the blocking zone
			tempPos.set(playerPos.x+0.665f+barrier.offset.x, 0.1f);		
			renderer.drawPoint( tempPos, 0.01f, tint);
			tempPos.set(playerPos.x-0.015f+barrier.offset.x, 0.1f);		
			renderer.drawPoint( tempPos, 0.01f, tint);
		}
	}
	
	private final Vector2 playerPos = new Vector2();
	private final Vector2 tempPos = new Vector2();
	private final Color tint = new Color(1f, 0f, 1f);
	
	@Override
	protected void drawWindowFrame() {
	}
	
	@Override public boolean isAchievementMet() 
	{
		return false;
	}
	
	@Override public boolean hasNoBackground() {
		return true;
	}
	
	/**
	 * A shot whose origin x lies strictly between playerPos.x + barrier.offset.x − 0.015 and +
	 * 0.665 gets an empty HitResult; any other origin gets null. The debug points in drawObjective
	 * mark the same two edges.
	 */
	@Override
	public HitResult findBlockingTarget(Actor me, Vector2 from) 
	{
		
		if(from.x<playerPos.x+0.665f+barrier.offset.x && from.x > playerPos.x-0.015f+barrier.offset.x)
		{
			Log.d("LevelMultiplayer", "Shot BLOCKED at " + (from.x-playerPos.x));
			return new HitResult();
		} 
				
		return null;
	}
	
	
	/**
	 * Ignores the passed weapon and returns a new AssaultBucko21ChapterNineWeapon each call.
	 */
	@Override
	public Weapon adjustWeapon(Weapon dummy) {
		return new AssaultBucko21ChapterNineWeapon();
	}
	
	private GameHud input;
	ShieldSprite flashOverlay;

	private boolean tutorialEnabled;

	

	/**
	 * During spawn protection the overlay alpha is remaining time / 2100: about 0.95 right after
	 * respawn, 0.5 with 1050 left. Its x offset is 0.8/zoom, about 1.04 at zoom 0.77, and
	 * save/restore bracket the draw.
	 */
	@Override public void onFrame(long dt, long now, float zoom) {
		if (flashOverlay == null)
			flashOverlay = new ShieldSprite(context, renderer, 0.1f*worldSize, new Vector2());
		
		if (isRunning()) {
			if (now < spawnProtectEnd) {
				float factor = 1f/zoom;
				
				float ratio=(spawnProtectEnd-now)/2100.0f;
				if(ratio < 0.0f)
					ratio = 0.0f;
				flashOverlay.offset.set(8.0f * (factor/10.0f), 0.0f);
				renderer.save();
				flashOverlay.drawWithAlpha(renderer, ratio);
				renderer.restore();
			}
		}
	}
}
