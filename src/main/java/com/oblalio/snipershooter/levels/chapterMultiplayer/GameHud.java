package com.oblalio.snipershooter.levels.chapterMultiplayer;

/**
 * What the match shows and reads beside the scene: the score, the seconds left and whether the
 * turn buttons are held. The level writes it from the GL thread and the game screen reads it on
 * the UI thread.
 */
public class GameHud {

	private static GameHud instance = null;

	private int playerScore;
	private int opponentScore;
	private int secondsLeft;
	private boolean leftHeld;
	private boolean rightHeld;
	private boolean noBackground;

	public synchronized static GameHud getInstance() {
		if (instance == null) {
			instance = new GameHud();
		}
		return instance;
	}

	public synchronized void updateScore(int player, int opponent) {
		playerScore = player;
		opponentScore = opponent;
	}

	public synchronized void setTimer(int secondsLeft) {
		this.secondsLeft = secondsLeft;
	}

	/** The game screen's turn buttons call this as they are pressed and let go. */
	public synchronized void setButtonActive(Button button, boolean held) {
		if (button == Button.LEFT) {
			leftHeld = held;
		} else {
			rightHeld = held;
		}
	}

	public synchronized boolean isLeftHeld() {
		return leftHeld;
	}

	public synchronized boolean isRightHeld() {
		return rightHeld;
	}

	/** The line the game screen shows: both scores and the seconds left. */
	public synchronized String getStatusLabel() {
		return playerScore + " : " + opponentScore + "   " + secondsLeft;
	}

	public synchronized void setNoBackground(boolean noBackground) {
		this.noBackground = noBackground;
	}
}
