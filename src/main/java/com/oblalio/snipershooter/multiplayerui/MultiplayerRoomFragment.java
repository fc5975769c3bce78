/*
 * Runs the matchmaking screen that finds an opponent before a multiplayer game. onResume sets a
 * search deadline and calls startAutomatch, which passes this fragment to
 * MultiplayerManager.beginAutomatch as its listener. When the room connects, onConnected sends the
 * host and player ids and sets leavingRoom. Later, onPlayerEvent calls prepareMatch once an
 * opponent name is known, and if that reports ready, returnToResults replaces this screen with the
 * game fragment. onDisconnect restarts the search, and onPause leaves the room unless leavingRoom
 * is set.
 */
package com.oblalio.snipershooter.multiplayerui;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblalio.geometry.MathUtils;
import com.oblalio.snipershooter.AnalyticsManager;
import com.oblalio.snipershooter.RemoteConfig;
import com.oblalio.snipershooter.Settings;
import com.oblalio.snipershooter.activities.MainActivity;
import com.oblalio.snipershooter.dialog.MessageDialog;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.chapterMultiplayer.HostIdMessage;
import com.oblalio.snipershooter.levels.chapterMultiplayer.MultiplayerListener;
import com.oblalio.snipershooter.levels.chapterMultiplayer.MultiplayerManager;
import com.oblalio.snipershooter.levels.chapterMultiplayer.PlayerIdMessage;
import com.oblalio.snipershooter.util.BannerAdManager;
import com.oblalio.snipershooter.util.Fonts;

import network.message.ByteUtils;
import network.message.NetworkMessage;

public class MultiplayerRoomFragment  extends Fragment implements MultiplayerListener {
	
	private TextView playerNameText;
	private TextView opponentNameText;
	/**
	 * leavingRoom is true from onConnected onward and stops onPause from leaving the room;
	 * roomLeft makes returnToResults switch screens only once.
	 */
	boolean leavingRoom = false;
	boolean roomLeft = false;
	private long matchStartTime;
	long searchDeadline = 0;
	TextView statusText;

	long lastSearchTime=0;
	long lastRetryTime =0;
	final int maxPlayers = 4;
	int searchAttempts = 1;
	Handler handler;
	Runnable mockGameRunnable;
	long mockGameDeadline;
	private int mockCounter;
	boolean disconnected;
	String lastOpponentMessage;
	private int pendingSlot = -1;
	private int pendingTeam = -1;
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	       super.onCreate(savedInstanceState);
	       // Fetches remote config and pauses the main activity's music. An Exception here,
	       // including a failed cast to MainActivity, is only logged; an Error is logged and
	       // rethrown.
	       try {
	    	   RemoteConfig.getInstance().fetch();
	    	   	MediaPlayer mp = ((MainActivity) this.getActivity()).getMediaPlayer();
	    	   	if (mp!=null && mp.isPlaying()){
	    	   		mp.pause();
	    	   	}
	       } catch (Exception ex){ 
				if (Settings.isDebug()) ex.printStackTrace();
				AnalyticsManager.getInstance().logError(getClass().getName(), "onCreate", ex);

			}catch (Error e){ 
				if (Settings.isDebug()) e.printStackTrace();
				AnalyticsManager.getInstance().logError(getClass().getName(), "onCreate", e);

				throw e;
			}
	    }
	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
	        View rootView = inflater.inflate(R.layout.multiplayer_room, null);
	        //inject some textviews
	        rootView.findViewById(R.id.btn_profile_back).setOnClickListener(new RoomBackListener(this));
	        playerNameText = (TextView) rootView.findViewById(R.id.RoomPlayerName);
	        playerNameText.setTypeface(Fonts.getMainFont(rootView.getContext()));
	        opponentNameText = (TextView) rootView.findViewById(R.id.RoomOpponentName);
	        opponentNameText.setTypeface(Fonts.getMainFont(rootView.getContext()));
	        statusText = (TextView) rootView.findViewById(R.id.MultiplayerstatusText);
	        statusText.setTypeface(Fonts.getStatusFont(rootView.getContext()));
	        if(this.getActivity()!=null){
				AnalyticsManager.getInstance().logFindMatchScreen();
			}
	        // The banner is shown only when remote config enables it and the device is not a
	        // legacy one.
	        if(RemoteConfig.getInstance().isChaptersAdmobEnabled() && !MathUtils.isLegacyDevice()){
	        	//Banner ad laucher!
	 	       
	            final ViewGroup viewGroup = (ViewGroup) rootView.findViewById(R.id.multiRoom_ads_container);
	            BannerAdManager.getInstance().showBanner(this.getActivity(), viewGroup);
	            // Posting defers the spacer until after layout, when the ad container has a height
	            // to copy.
	            viewGroup.post(new RoomAdsRunnable(this,rootView,viewGroup));
	        }
	        return rootView;
	    }
	    
	    @Override
	    public void onPause() {

	        super.onPause();
	        // Once connected, the room is kept so the game fragment that replaces this one can use
	        // it.
	        if(!leavingRoom) {
	        	Log.d("SniperMultiplayerRoomFragment","Leaving room due to onPause");
		        MultiplayerManager.getInstance().clearListener();
		        MultiplayerManager.getInstance().leaveRoom();
	        }
	    }
	    void startAutomatch() {
			if(this.getActivity()!=null) {
				// Without sign-in, the screen is popped and a dialog is shown, using the
				// remote-config text or the bundled string when that text is empty. beginAutomatch
				// is still called in both branches.
				if(!MultiplayerManager.getInstance().isSignedIn()) {
					this.getActivity().onBackPressed();					

					String errMsg = RemoteConfig.getInstance().getCouldNotConnectToPlayDialog();
					if(errMsg.length()==0)errMsg = getString(R.string.couldNotConnectToPlayDialogText);
					new MessageDialog(this.getActivity(),errMsg,"Ok...",null).show();
				}else {
					searchDeadline = System.currentTimeMillis()+RemoteConfig.getInstance().getRoomSignInTimeout();
				}
		        MultiplayerManager.getInstance().beginAutomatch(this);
		        statusText.setText(R.string.searching_match);

			}
	    }
	
	    @Override
	    public void onResume() {
	    	Log.d("SniperMultiplayerRoomFragment","Resuming automatch due to onResume");
	        super.onResume();

			// returnToResults reads this timestamp to log how long matching took.
			matchStartTime = System.currentTimeMillis();
			Log.d("SniperMultiplayerRoomFragment","MatchingStarted @"+matchStartTime);
			searchDeadline = System.currentTimeMillis()+RemoteConfig.getInstance().getRoomSignInTimeout();

	        startAutomatch();
	        // The flags are reset after startAutomatch, so a new search begins with the room
	        // neither claimed nor left.
	        leavingRoom = false;
	        roomLeft = false;
	    }
	    public void returnToResults() {
		    // Repeated ready events start the game only once. roomLeft is set even when no
		    // FragmentManager is available.
		    if(!roomLeft){
		        roomLeft = true;
		        long matchEndtime = System.currentTimeMillis();
		        // Integer division truncates, so 12,750 ms is logged as 12 seconds.
		        int elapsedSeconds = (int) ((matchEndtime - matchStartTime)/1000);
		        AnalyticsManager.getInstance().logMatchStarted(elapsedSeconds);
		    	Bundle bundle = new Bundle();
		    	bundle.putInt(GameActivity.ARG_CHAPTER, GameActivity.MULTIPLAYER_CHAPTER);
		    	bundle.putInt(GameActivity.ARG_LEVEL, 1);
				GameActivity fragment = new GameActivity();
				fragment.setArguments(bundle);
				android.app.FragmentManager fm = this.getFragmentManager();
				if(fm!=null) fm.beginTransaction().setTransition(FragmentTransaction.TRANSIT_NONE)
			           .replace(R.id.main_fragment_container,fragment)
			           .commit();
		    }
		}
	    @Override
		public void onConnected(MultiplayerManager mp) {
	    	// The ids go out as soon as the room connects; leavingRoom then lets onPlayerEvent
	    	// prepare the match.
	    	mp.sendMessage(new HostIdMessage(mp.getPlayerName()));
			mp.sendMessage(new PlayerIdMessage(mp.fetchPlayerId()));
		    leavingRoom = true;
		}
		    
		@Override
		public void onDisconnect(MultiplayerManager mp) {
			Log.d("SniperMultiplayerRoomFragment","disconnected from match");
			// The status update is posted to the UI thread through the activity and is skipped
			// when the fragment is detached.
			Activity activity = this.getActivity();
			if(activity!=null)activity.runOnUiThread(new RoomDisconnectedRunnable(this));
			// The flags are reset so the next connection goes through onConnected again; both
			// branches below restart the search.
			disconnected = true;
			leavingRoom = false;
			roomLeft = false;
			if(!mp.isInRoom()) {
				Log.d("SniperMultiplayerRoomFragment","Retrying automatch!");
				startAutomatch();
			}
			else {
				Log.e("SniperMultiplayerRoomFragment","disconnected but still in a room?");
				startAutomatch();
			}
			lastOpponentMessage = null;
		}
		
		private void startMockGame() {
			handler = new Handler();
			disconnected = false;
			this.mockCounter = 0;
			// The deadline is 60 seconds ahead on the uptime clock, and the runnable is run at
			// once rather than posted.
			this.mockGameDeadline =SystemClock.uptimeMillis()+60000;
		    this.mockGameRunnable = new MockGameRunnable(this);
			Log.e("SniperMultiplayerRoomFragment","Mockgame started");
		    this.mockGameRunnable.run();
		}

		@Override
		public void onPlayerEvent(MultiplayerManager mm, int event){
			// The match is reset on every player event, before prepareMatch runs below.
			MultiplayerManager.getInstance().resetMatch();
			
			// Event 0 shows "Connecting..." and any other value shows the searching text. Positive
			// values also extend searchDeadline by the sign-in timeout.
			switch(event) {
				case 0:
					statusText.setText("Connecting...");
				break;
				default:
					statusText.setText("Searching Match...");
				break;
			}
			
			if(MultiplayerManager.getInstance().isSignedIn() && playerNameText !=null)playerNameText.setText(MultiplayerManager.getInstance().getPlayerName());
			String opponentName = MultiplayerManager.getInstance().getOpponentName(0);
			if(opponentName !=null && opponentNameText!=null)opponentNameText.setText(opponentName);
			// The match is prepared only after onConnected and once an opponent name exists. If
			// prepareMatch(false) returns false, this screen stays up until a later event.
			if(this.leavingRoom){
				if(opponentName!=null){
					boolean gotReady = MultiplayerManager.getInstance().prepareMatch(false);
					if(gotReady)returnToResults();
				}
			}
			
			if(event>0) {
				searchDeadline = System.currentTimeMillis()+RemoteConfig.getInstance().getRoomSignInTimeout();				
			}

		} 
		
		@Override
		public void onMessage(NetworkMessage msg, boolean reliable) {
			// Every message restarts the watchdog before its type is checked.
			MultiplayerManager.getInstance().startWatchdog();
			Log.d("SniperMultiplayerRoomFragment","Message Rcv ");
			switch(msg.getType()) {
				case HostIdMessage.K_HOST_ID:{ // host id
					// The opponent's host id is kept until onDisconnect clears it.
					lastOpponentMessage = new HostIdMessage(msg).hostId;
					break;
				}
				
				case 2:{
					// Type 2 messages are only logged, with the first int of their payload.
					Log.d("SniperMultiplayerRoomFragment","Message Rcv feedWD: " +( msg != null ? ByteUtils.readInt(msg.data, 0) : "n/a"));
				
				}
			}
							
		}
		@Override
		public void onScoreChanged(int pts, int pid, int mult) {
		}
		@Override
		public void onFocusChanged(boolean hasFocus) {
			
		}
		
}
