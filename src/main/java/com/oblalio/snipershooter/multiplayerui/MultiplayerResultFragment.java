/*
 * Shows the end-of-match screen for a multiplayer game and handles rematches. onCreateView reads
 * the Loadout from MultiplayerManager, fills the winner and loser columns, credits coins, reports
 * the outcome and disables rematch if the room has closed. A rematch needs both sides. The local
 * player asks through requestRematch, from the button or the dialog's Accept, and the opponent's
 * RematchMessage arrives in onMessage. startRematch, called only from onPlayerEvent, swaps in a
 * GameActivity fragment once both flags are set and the room is connected. onResume registers this
 * fragment as the manager's listener, and onPause tears the room down unless a rematch has
 * started.
 */
package com.oblalio.snipershooter.multiplayerui;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblalio.snipershooter.AnalyticsManager;
import com.oblalio.snipershooter.Settings;
import com.oblalio.snipershooter.data.GameData;
import com.oblalio.snipershooter.dialog.MessageDialog;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.chapterMultiplayer.HostIdMessage;
import com.oblalio.snipershooter.levels.chapterMultiplayer.Loadout;
import com.oblalio.snipershooter.levels.chapterMultiplayer.MatchOutcome;
import com.oblalio.snipershooter.levels.chapterMultiplayer.MultiplayerListener;
import com.oblalio.snipershooter.levels.chapterMultiplayer.MultiplayerManager;
import com.oblalio.snipershooter.levels.chapterMultiplayer.PlayerIdMessage;
import com.oblalio.snipershooter.levels.chapterMultiplayer.RematchMessage;
import com.oblalio.snipershooter.util.Fonts;

import network.message.NetworkMessage;

public class MultiplayerResultFragment extends BaseFragment implements MultiplayerListener{
	private static boolean isLoggingEnabled = false;
	private ImageView resultImage;
	private GameData gameData;
	private TextView winnerNameText;
	private TextView loserNameText;
	private TextView resultTitleText;
	private TextView winnerKillsText;
	private TextView loserDeathsText;
	private TextView winnerDeathsText;
	private TextView loserKillsText;
	private TextView winnerCoinsText;
	private View rematchButton;
	/**
	 * These flags carry the rematch handshake: onMessage sets opponentRequestedRematch,
	 * requestRematch sets rematchRequested, and startRematch checks both.
	 */
	boolean rematchEnabled = true;
	boolean opponentRequestedRematch = false;
	boolean rematchRequested = false;
	/**
	 * Set once startRematch hands over to the game screen, so the onPause caused by that
	 * replacement keeps the room open.
	 */
	private boolean rematchStarted = false;
	/**
	 * Coins shown for this result; 25 is what a victory credits before the value is replaced by
	 * the kill-based amount.
	 */
	public int coinReward = 25;
	/**
	 * Guards the prepareMatch call and the id messages in startRematch so they are sent at most
	 * once between resumes.
	 */
	private boolean rematchSetupDone = false;
	/**
	 * These two flags keep the decline dialog and the request dialog to one showing each per
	 * fragment instance.
	 */
	private boolean declineDialogShown = false;
	private boolean requestDialogShown = false;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // An Exception from the GameData lookup is only logged and leaves gameData null; an Error
        // is logged and rethrown.
        try {
        	gameData = GameData.getInstance();
        
        } catch (Exception ex){ 
			if (Settings.isDebug()) ex.printStackTrace();
			AnalyticsManager.getInstance().logError(getClass().getName(), "onCreate", ex);
		}catch (Error e){ 
			if (Settings.isDebug()) e.printStackTrace();
			AnalyticsManager.getInstance().logError(getClass().getName(), "onCreate", e);
			throw e;
		}
    }
	
	/**
	 * Marks the local side as ready and tells the opponent with a RematchMessage. The game does
	 * not start here; it starts later when onPlayerEvent calls startRematch.
	 */
	void requestRematch() {
		MultiplayerManager mm = MultiplayerManager.getInstance();
		rematchRequested = true;
		mm.sendMessage(new RematchMessage(0));
		AnalyticsManager.getInstance().logRematchClicked();
	}
	/**
	 * Called by the rematch dialog's Reject button.
	 */
	void leaveRoom() {
		MultiplayerManager.getInstance().leaveRoom();
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
	    	View rootView = inflater.inflate(R.layout.multiplayer_results, null);
	    	getFragmentManager();
	    	MultiplayerManager mm = MultiplayerManager.getInstance();
	    	rootView.findViewById(R.id.mission_accomplished_next).setOnClickListener(new ResultBackListener(this));
	    	rematchButton = rootView.findViewById(R.id.multiplayer_rematch);
	    	rematchButton.setOnClickListener(new RematchClickListener(this));
	    	winnerNameText = (TextView) rootView.findViewById(R.id.winnerName);
	    	winnerNameText.setTypeface(Fonts.getMainFont(rootView.getContext()));
	    	loserNameText = (TextView) rootView.findViewById(R.id.loserName);
	    	loserNameText.setTypeface(Fonts.getMainFont(rootView.getContext()));
	    	resultTitleText = (TextView) rootView.findViewById(R.id.mission_accomplished_text);
	    	resultTitleText.setTypeface(Fonts.getMainFont(rootView.getContext()));
	    	resultImage = (ImageView) rootView.findViewById(R.id.imageView1);
	    	
	    	winnerKillsText = (TextView) rootView.findViewById(R.id.winnerKills);
	    	winnerKillsText.setTypeface(Fonts.getMainFont(rootView.getContext()));
	    	winnerDeathsText = (TextView) rootView.findViewById(R.id.winnerDeaths);
	    	winnerDeathsText.setTypeface(Fonts.getMainFont(rootView.getContext()));
	    	loserKillsText = (TextView) rootView.findViewById(R.id.loserKills);
	    	loserKillsText.setTypeface(Fonts.getMainFont(rootView.getContext()));
	    	loserDeathsText = (TextView) rootView.findViewById(R.id.loserDeaths);
	    	loserDeathsText.setTypeface(Fonts.getMainFont(rootView.getContext()));
	    	
	    	// updateResultTexts runs before the switch, and it also adds playerKills to the stored
	    	// kill total.
	    	Loadout l = mm.getLoadout();
	    	int result = l.getResult();
	    	AnalyticsManager.getInstance().logMatchFinished();
	    	updateResultTexts(l);
	    	
	    	switch(result) {
	    	case 1: // draw
	    		resultImage.setImageResource(R.drawable.multiplayer_results_draw_titulo);
	    		resultTitleText.setText(("it's a tie! "));
	    		// A draw credits two coins per own kill, so 3 kills give 6.
	    		coinReward =l.playerKills*2;
	    		GameData.getInstance().addMoney(coinReward);
	    		
	    		MultiplayerManager.getInstance().reportOutcome(MatchOutcome.MATCH_DRAW);
	    		
	    		break;
	    	case 0: // victory
	    		resultImage.setImageResource(R.drawable.multiplayer_results_winner_titulo);
	    		resultTitleText.setText(("\"I love my job!\" "));
	    		// A victory credits coinReward as it stands here (25 on a fresh fragment) and then
	    		// two coins per kill. With 5 kills that is 25 + 10, while the coins text shows
	    		// +10.
	    		GameData.getInstance().addMoney(coinReward);
	    		coinReward =l.playerKills*2;
	    		GameData.getInstance().addMoney(coinReward);
	    		MultiplayerManager.getInstance().reportOutcome(MatchOutcome.MATCH_WON);
	    		gameData.incrementMultiplayerNumWins();
	    		
	    		break;
	    	case 2: // defeat
	    		resultImage.setImageResource(R.drawable.multiplayer_results_defeat_titulo);
	    		resultTitleText.setText(("\"I can't believe this is happening\" "));
	    		// On defeat the amount comes from the opponent's kills and is only displayed; no
	    		// money is added and no win is counted.
	    		coinReward =l.opponentKills*2;
	    		
	    		MultiplayerManager.getInstance().reportOutcome(MatchOutcome.MATCH_LOST);
				break;
	    	case 3: // opponent resigned
	    		resultImage.setImageResource(R.drawable.multiplayer_results_winner_titulo);
	    		resultTitleText.setText((mm.getOpponentName(0)+" has resigned!"));
	    		// Gives the same rewards as a victory, but without the first coinReward credit.
	    		coinReward =l.playerKills*2;
	    		GameData.getInstance().addMoney(coinReward);
	    		MultiplayerManager.getInstance().reportOutcome(MatchOutcome.MATCH_WON);
	    		gameData.incrementMultiplayerNumWins();
	    		break;
	    			
	    	case 4: // player resigned
	    		resultImage.setImageResource(R.drawable.multiplayer_results_defeat_titulo);
	    		resultTitleText.setText(("you have resigned!"));
	    		// Handled like a defeat: the amount is displayed only.
	    		coinReward =l.opponentKills*2;
	    		MultiplayerManager.getInstance().reportOutcome(MatchOutcome.MATCH_LOST);
				break;

	    	}
	    	
	    	// If the result matched no case, the image and title keep their layout defaults and
	    	// coinReward keeps its previous value.
	    	winnerCoinsText = (TextView) rootView.findViewById(R.id.winnerCoins);
	    	winnerCoinsText.setTypeface(Fonts.getMainFont(rootView.getContext()));
	    	winnerCoinsText.setText("+"+coinReward);
			rematchEnabled = true;
			// The rematch button starts disabled when the room is no longer connected by the time
			// this screen is built.
			if(!mm.isRoomConnected()) {
				rematchEnabled=false;
				rematchButton.setEnabled(false);
			}
			
		return rootView;
    	
    }
    /**
     * Fills the two columns. For a draw, a victory or an opponent resignation the local player
     * goes in the winner column; otherwise the opponent does. Each side's deaths are shown as the
     * other side's kills, so 7 to 4 gives the winner "Kills: 7, Deaths: 4" and the loser "Kills:
     * 4, Deaths: 7".
     */
    private void updateResultTexts(Loadout l) {

    	MultiplayerManager mm = MultiplayerManager.getInstance();
    	

    	switch(l.getResult()) {
    	case 1:
    	case 0:		
    	case 3:	
			winnerNameText.setText(mm.getPlayerName());
    		loserNameText.setText(mm.getOpponentName(0));
			winnerKillsText.setText("Kills: "+l.playerKills);
	    	loserDeathsText.setText("Deaths: "+l.playerKills);
			loserKillsText.setText("Kills: "+l.opponentKills);
	    	winnerDeathsText.setText("Deaths: "+l.opponentKills);
   			break;
    	default:
			loserNameText.setText(mm.getPlayerName());
    		winnerNameText.setText(mm.getOpponentName(0));
	    	winnerKillsText.setText("Kills: "+l.opponentKills);
	    	loserDeathsText.setText("Deaths: "+l.opponentKills);
			winnerDeathsText.setText("Deaths: "+l.playerKills);
			loserKillsText.setText("Kills: "+l.playerKills);
    		break;
    	}
    	// The local kill total is added whatever the result.
    	gameData.increaseMultiplayerNumKills(l.playerKills);
		
	}

    @Override
    public void onPause() {
        // Unless a rematch is under way, leaving the screen runs the disconnect handling itself,
        // which can show the declined dialog if a rematch was requested. It then detaches this
        // listener before resetting automatch and leaving the room.
        if(!rematchStarted){
        	rematchEnabled=false;
        	onDisconnect(MultiplayerManager.getInstance());
            MultiplayerManager.getInstance().clearListener();
            MultiplayerManager.getInstance().resetAutomatchState();
            MultiplayerManager.getInstance().leaveRoom();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on each resume, so the next startRematch prepares the match and sends the ids
        // again.
        rematchSetupDone=false;
        // MultiplayerManager callbacks reach this fragment only between this registration and the
        // clearListener call in onPause.
        MultiplayerManager.getInstance().setListener(this);
    }
	@Override
	public void onConnected(MultiplayerManager mm) {
		
	}
	@Override
	public void onDisconnect(MultiplayerManager mm) {
		Log.d("MultiplayerResult","Multiplayer Room was disconnected, no rematching available");
		rematchEnabled = false;
		rematchButton.setEnabled(false);
		if(rematchRequested) {
			Log.d("MultiplayerResult","Player Declined your rematch request");
			
			if(!declineDialogShown)showRematchDeclined();
		}
	}
	@Override
	public void onPlayerEvent(MultiplayerManager mm, int event) {
		// The event value is not inspected; only the connection state decides. When connected, the
		// host id is sent and startRematch is tried, which does nothing until both sides have
		// asked.
		if(!mm.isRoomConnected()) {
			rematchEnabled = false;
			rematchButton.setEnabled(false);
		} else {
			mm.sendGameMessage(new HostIdMessage(mm.getPlayerName()));
			startRematch();
		}
		
	}
	@Override
	public void onMessage(NetworkMessage msg, boolean reliable) {
		MultiplayerManager mm = MultiplayerManager.getInstance();
		// Every incoming message pushes the manager's deadline forward by the watchdog timeout.
		mm.setDeadline(mm.getWatchdogTimeout());
		switch(msg.getType()){			
			case RematchMessage.K_REMATCH:{ // rematch request
				opponentRequestedRematch = true;
				// If the local player has already asked, no dialog is needed, and the rematch
				// begins on the next player event.
				if(!rematchRequested){
					if(!requestDialogShown)showRematchRequest();
				}
				break;
			}
        default:
            break;
		}
	}
	@Override
	public void onScoreChanged(int pts, int pid, int mult) {
	}
	@Override
	public void onFocusChanged(boolean hasFocus) {
		
	}
	
	void showRematchDeclined() {
		declineDialogShown =true;
		new MessageDialog(getActivity(),getString(R.string.multiplayer_rematch_declined_msg), getString(R.string.ok), null).show();
	}
	
	void showRematchRequest() {
		requestDialogShown =true;
		
		// Reject leaves the room through RematchRejectListener, and Accept calls requestRematch
		// through RematchAcceptListener.
		new MessageDialog(getActivity(),getString(R.string.multiplayer_rematch_request_msg), "Reject","Accept", new RematchRejectListener(this), new RematchAcceptListener(this)).show();
	}

	private void startRematch() {

		// Runs only when both players have asked and the room is still connected; otherwise it
		// returns without effect.
		if(opponentRequestedRematch && rematchRequested && MultiplayerManager.getInstance().isRoomConnected() ){
			Log.d("MultiplayerResult","Initiating Rematch Game");
            AnalyticsManager.getInstance().logRematchStarted();
   		 	MultiplayerManager.getInstance().resumeListener();
			// Set before the fragment replacement, so the onPause that the replacement triggers
			// keeps the room open.
			rematchStarted = true;
			Bundle bundle = new Bundle();
	    	bundle.putInt(GameActivity.ARG_CHAPTER, GameActivity.MULTIPLAYER_CHAPTER);
	    	bundle.putInt(GameActivity.ARG_LEVEL, 1);
			GameActivity fragment = new GameActivity();
			fragment.setArguments(bundle);
			// prepareMatch(true) and the id messages run once. Later player events before the next
			// onResume only repeat the fragment swap.
			if(!rematchSetupDone) {
				MultiplayerManager.getInstance().prepareMatch(true);
				MultiplayerManager.getInstance().sendMessage(new HostIdMessage(MultiplayerManager.getInstance().getPlayerName()));
				MultiplayerManager.getInstance().sendMessage(new PlayerIdMessage(MultiplayerManager.getInstance().fetchPlayerId()));
			}
			rematchSetupDone = true;
			getFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_NONE).replace(R.id.main_fragment_container,fragment).commit();

		}
	}


}
