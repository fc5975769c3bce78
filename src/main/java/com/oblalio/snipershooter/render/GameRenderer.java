/*
 * Drives one level on the GLSurfaceView render thread. Each frame it builds the game clock,
 * updates the weapon's aim, turns a pending shot into a level hit test, draws the level and the
 * weapon under separate matrices, and refreshes the HUD. It finishes the level once an end state
 * has lasted the level's due time. Setup is deferred: requestInit or startGame set a flag that the
 * next onDrawFrame consumes by calling initGame on the GL thread. UI work is posted to the UI
 * thread as small Runnable tasks, while release blocks the UI thread until ReleaseTask has run on
 * the GL thread.
 */
package com.oblalio.snipershooter.render;

import android.graphics.Rect;
import android.opengl.GLES10;
import android.opengl.GLSurfaceView;
import android.view.View;

import com.oblalio.geometry.Vector2;
import com.oblalio.engine.graphics.Color;
import com.oblalio.engine.graphics.Layer;
import com.oblalio.engine.graphics.Renderer;
import com.oblalio.input.InputSensor;
import com.oblalio.snipershooter.Settings;
import com.oblalio.snipershooter.data.GameData;
import com.oblalio.snipershooter.data.ShotStats;
import com.oblalio.snipershooter.graphics.GameView;
import com.oblalio.snipershooter.levels.Level;
import com.oblalio.snipershooter.levels.LevelResult;
import com.oblalio.snipershooter.levels.chapterMultiplayer.GameHud;
import com.oblalio.snipershooter.multiplayerui.GameActivity;
import com.oblalio.snipershooter.projectiles.Weapon;

import java.util.concurrent.FutureTask;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRenderer implements GLSurfaceView.Renderer
{
    public final GameActivity activity;
    private final InputSensor inputSensor;
    private final int levelId;
    private final int mode;
    float panX;
    float panY;
    float zoom;
    /**
     * Game time is wall time since startMillis minus pausedTotalMillis: started at 1000, now 6000
     * and paused 1500 in total gives gameMillis 3500.
     */
    private long startMillis;
    private long pausedTotalMillis;
    private long gameMillis;
    /**
     * Game time at which an end state was set; 0 means none, and initGame resets it to 0.
     */
    private long endStateMillis;
    private long lastFrameMillis;
    private long frameDeltaMillis;
    private GameData gameData;
    public Weapon weapon;
    GameView loader;
    Level level;
    Renderer canvas;
    private float aspect;
    private boolean hudRequested;
    private boolean initRequested;
    private boolean outcomeWon;
    private boolean finished;
    /**
     * Consecutive time the camera has spent at the vertical limit; any frame off the limit resets
     * it to 0.
     */
    private long criticalMillis;
    public boolean paused;
    private float cursorX;
    private float cursorY;
    boolean running;
    boolean released;

    public GameRenderer(final GameActivity activity, final InputSensor inputSensor, final int levelId, final int mode, final Level level) {
        this.activity = activity;
        this.inputSensor = inputSensor;
        this.levelId = levelId;
        this.mode = mode;
        this.level = level;
        this.running = true;
        this.initRequested = false;
        this.gameData = GameData.getInstance();
    }

    @Override
    public void onDrawFrame(final GL10 gl) {
        // Initialisation runs on the GL thread at the start of the first frame after a request,
        // and it sets lastFrameMillis, so that frame's delta is near zero.
        if (this.initRequested) {
            this.initGame();
            this.initRequested = false;
        }
        final long currentTimeMillis = System.currentTimeMillis();
        this.frameDeltaMillis = currentTimeMillis - this.lastFrameMillis;
        if (this.paused) {
            // While paused, each frame's delta is folded into the paused total and then zeroed,
            // so the game clock stands still and per-frame updates receive a zero delta.
            this.pausedTotalMillis += this.frameDeltaMillis;
            this.frameDeltaMillis = 0L;
        }
        this.gameMillis = currentTimeMillis - this.startMillis - this.pausedTotalMillis;
        this.lastFrameMillis = currentTimeMillis;
        GLES10.glClear(GLES10.GL_COLOR_BUFFER_BIT);
        if (this.running) {
            GLES10.glMatrixMode(GLES10.GL_MODELVIEW);
            GLES10.glLoadIdentity();
            GLES10.glScalef(this.aspect, 1.0f, 1.0f);
            GLES10.glScalef(this.zoom, 1.0f, 1.0f);
            this.weapon.updateAim(this.frameDeltaMillis, this.gameMillis);
            final Vector2 cameraPosition = this.weapon.getCameraPosition();
            this.handleShot(this.frameDeltaMillis, this.gameMillis);
            // In the world pass, zoom applies to both axes and the scene is translated by the
            // negative camera position, so the level is drawn relative to the camera.
            GLES10.glLoadIdentity();
            GLES10.glScalef(this.aspect, 1.0f, 1.0f);
            GLES10.glScalef(this.zoom, this.zoom, 1.0f);
            GLES10.glTranslatef(-cameraPosition.x, -cameraPosition.y, 0.0f);
            this.level.update(this.frameDeltaMillis, this.gameMillis);
            if (Settings.isCollisionDebugEnabled()) {
                this.canvas.drawPoint(new Vector2(this.cursorX, this.cursorY), 0.01f, new Color(1.0f, 0.0f, 0.0f));
            }
            // Identity for animateDeath, then aspect only for the weapon and the level overlay, so
            // these are drawn without zoom or camera offset.
            GLES10.glLoadIdentity();
            this.level.animateDeath(this.frameDeltaMillis);
            GLES10.glScalef(this.aspect, 1.0f, 1.0f);
            this.weapon.draw(this.frameDeltaMillis, this.gameMillis);
            GLES10.glLoadIdentity();
            GLES10.glScalef(this.aspect, 1.0f, 1.0f);
            this.level.onFrame(this.frameDeltaMillis, this.gameMillis, this.aspect);
        }
        if (this.hudRequested) {
            this.showHud();
            this.hudRequested = false;
        }
        if (!this.paused) {
            this.updateHud();
        }
        // With endStateMillis 10000 and a due time of 3000, the first unpaused frame with
        // gameMillis above 13000 finishes the level. Levels with no background skip this check and
        // finish only through onSurfaceChanged or a failed init.
        if (!this.level.hasNoBackground() && this.endStateMillis > 0L && this.gameMillis - this.endStateMillis > this.level.getDueTime() && !this.paused && !this.released && !this.finished) {
            this.finishLevel();
        }
        // Time the camera has spent at the vertical limit
        if (this.weapon != null && Math.abs(this.weapon.getCameraPosition().y) >= this.weapon.maxY) {
            this.criticalMillis += this.frameDeltaMillis;
        }
        else {
            this.criticalMillis = 0L;
        }
        // After 2000 ms at the limit, about 120 frames at 60 fps, the hud view is shown, and
        // leaving the limit hides it. The visibility checks skip posting a task when the view is
        // already in that state.
        if (this.criticalMillis >= 2000L) {
            if (this.activity != null && this.activity.getActivity() != null && this.activity.hud.getVisibility() != View.VISIBLE) {
                this.activity.getActivity().runOnUiThread(new ShowViewTask(this));
            }
        }
        else if (this.activity != null && this.activity.getActivity() != null && this.activity.hud.getVisibility() == View.VISIBLE) {
            this.activity.getActivity().runOnUiThread(new HideViewTask(this));
        }
    }

    private void finishLevel() {
        // Set first, so later frames and surface changes do not finish the level again; targets
        // are counted before saveStats reads the level's counters.
        this.finished = true;
        this.countTargetStates();
        this.saveStats(this.outcomeWon);
        if (this.activity != null) {
            if (this.outcomeWon) {
                this.activity.showWinScreen();
            }
            else {
                this.activity.showLoseScreen();
            }
        }
    }

    @Override
    public void onSurfaceChanged(final GL10 gl, final int width, final int height) {
        // A pending end state is finished here at once instead of waiting out the due time.
        if (this.endStateMillis > 0L && !this.finished) {
            this.finishLevel();
        }
        // Height over width, for example 1080/1920 = 0.5625, which scales x in each frame's
        // matrices.
        this.aspect = height / (float)width;
        if (this.canvas != null) {
            this.canvas.setSize(new Vector2(width, height));
            this.canvas.setViewport(new Rect(0, 0, width, height));
        }
        System.gc();
    }

    @Override
    public void onSurfaceCreated(final GL10 gl, final EGLConfig eglConfig) {
        this.requestInit();
    }

    private void initGame() {
        try {
            (this.canvas = new Renderer()).begin();
            this.canvas.clear(new Color(0.0f, 0.0f, 0.0f));
            GameHud.getInstance().setNoBackground(this.level.hasNoBackground());
            // The level is initialised before the weapon, whose setup takes the level's bounds and
            // which the level may replace through adjustWeapon.
            this.level.init(this);
            this.weapon = Weapon.fromId(this.gameData.getSelectedWeapon());
            this.weapon = this.level.adjustWeapon(this.weapon);
            this.weapon.setup(this.activity.getActivity(), this.inputSensor, this.canvas, this.level.getHalfWidth(), this.level.getMaxY(), this.level.getNegHalfWidth());
            this.weapon.setAimPosition(this.level.createDefaultOffset());
            // Zoom and pan are set later on the UI thread; frames drawn before that task runs use
            // their previous values, which start at 0.
            this.postCameraUpdate();
            final Layer layer = new Layer();
            layer.build();
            this.canvas.addLayer(layer);
            this.hudRequested = true;
            this.recalibrateAim();
            // The clocks are reset last, so loading time is not counted in gameMillis.
            this.startMillis = (this.lastFrameMillis = System.currentTimeMillis());
            this.endStateMillis = 0L;
            this.pausedTotalMillis = 0L;
            this.released = false;
            this.running = true;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            this.running = false;
            this.finishLevel();
        }
    }

    public void requestInit() {
        this.initRequested = true;
    }

    /**
     * Starts a new GameView loader, which PauseViewTask later shuts down, then resumes the GL
     * thread; a null view does nothing.
     */
    public void startGame(final GLSurfaceView view) {
        if (view != null) {
            this.initRequested = true;
            this.hudRequested = true;
            this.released = false;
            this.loader = new GameView();
            this.loader.start();
            view.onResume();
        }
    }

    /**
     * Returns once the GL thread has run the release. Called on the UI thread while the view is in
     * its window, so the view cannot leave it, and end the GL thread, before then.
     */
    public void release(final GLSurfaceView view) {
        if (view != null) {
            // The task runs on the GL thread, and an interrupted wait or a failure inside the task
            // is rethrown unchecked.
            final FutureTask<Void> task = new FutureTask<Void>(new ReleaseTask(this, view), null);
            view.queueEvent(task);
            try {
                task.get();
            }
            catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        }
    }

    /**
     * Repeated calls do nothing, and weapon and level must already be set. The clock freezes
     * because onDrawFrame folds each frame's time into pausedTotalMillis.
     */
    public void pause() {
        if (!this.paused) {
            this.paused = true;
            this.weapon.stopped = true;
            this.level.passed = true;
        }
    }

    public void resume() {
        if (this.paused) {
            this.paused = false;
            this.weapon.stopped = false;
        }
    }

    /**
     * Returns a new vector: point (0.2, 0.1) with panX 0.05 and a level offset X of 2 gives x 0.3.
     */
    public Vector2 toWorldPoint(final Vector2 point) {
        return new Vector2(point.x + this.panX * this.level.getOffsetX(), point.y + this.panY * this.level.getOffsetY());
    }

    public void setAimEnabled(final boolean aimEnabled, final boolean secondaryEnabled) {
        this.weapon.setAimEnabled(aimEnabled, secondaryEnabled);
    }

    public void recalibrateAim() {
        if (this.weapon != null) {
            this.weapon.fetch();
        }
    }

    public Renderer getCanvas() {
        return this.canvas;
    }

    public void markWon() {
        this.setEndState(true);
    }

    public void markLost() {
        this.setEndState(false);
    }

    /**
     * Like setEndState, but also resets the level and shows the end-level view; either one starts
     * the due-time countdown in onDrawFrame.
     */
    public void endLevel(final boolean outcomeWon) {
        this.level.onReset();
        this.endStateMillis = this.gameMillis;
        this.outcomeWon = outcomeWon;
        if (this.activity != null) {
            this.activity.showEndLevel();
        }
    }

    public void setEndState(final boolean outcomeWon) {
        this.endStateMillis = this.gameMillis;
        this.outcomeWon = outcomeWon;
    }

    private void updateHud() {
        if (this.activity != null && this.level != null) {
            this.activity.updateHud(this.level.getTimeLabel(this.gameMillis), this.level.getStatusLabel(this.gameMillis));
        }
    }

    private void showHud() {
        if (this.activity != null) {
            this.activity.showHudView();
        }
    }

    /**
     * Adds this level's counters to the shared in-game stats and writes them back; a loss also
     * calls incrementShotCount with the mode.
     */
    public void saveStats(final boolean won) {
        final ShotStats currentInGameStats = this.gameData.getCurrentInGameStats();
        currentInGameStats.addShots(this.level.shotCount);
        currentInGameStats.addHits(this.level.hitTargets);
        currentInGameStats.addKills(this.level.remainingTargets);
        if (!won) {
            currentInGameStats.incrementShotCount(this.mode);
        }
        this.gameData.setCurrentInGameStats(currentInGameStats);
    }

    public long getGameTime() {
        return this.gameMillis;
    }

    public void countTargetStates() {
        this.level.countTargetStates();
    }

    public void refreshWeapon() {
        this.weapon.setAimPosition(this.level.createDefaultOffset());
    }

    public long getEndStateTime() {
        return this.endStateMillis;
    }

    public int getLevelId() {
        return this.levelId;
    }

    public Weapon getWeapon() {
        return this.weapon;
    }

    /**
     * View.post runs UpdateCameraTask on the UI thread, so zoom and pan change between frames
     * rather than during this call.
     */
    public void postCameraUpdate() {
        this.activity.surfaceView.post(new UpdateCameraTask(this));
    }

    private void handleShot(final long frameDelta, final long gameTime) {
        // No shot is taken after the player was killed; the shot point is mapped through
        // toWorldPoint, and then fire receives the loader.
        if (this.weapon.hasPendingShot() && this.level.result != LevelResult.r_lose_playerWasKilled) {
            this.level.shoot(this.toWorldPoint(this.weapon.getShotPosition()), this.weapon, gameTime);
            this.weapon.fire(this.loader);
        }
    }
}
