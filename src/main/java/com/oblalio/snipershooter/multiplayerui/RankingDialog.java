/*
 * Shows the multiplayer ranking in a dialog. onCreateDialog builds the views and starts three
 * loaders: id 0 for the ranking list, id 1 for the player's own position and id 2 for the total
 * player count. Their callbacks write back through the package-visible adapter and view fields and
 * the two setters. The "You:" line appears only after all three results are in, whichever of them
 * arrives last. onDestroyView destroys the three loaders again.
 */
package com.oblalio.snipershooter.multiplayerui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.levels.chapterMultiplayer.MultiplayerRankingRequest;
import com.oblalio.snipershooter.util.Fonts;

public class RankingDialog extends DialogFragment {

	RankingAdapter adapter;
	ListView listView;
	View emptyView;
	private TextView playerPositionText;

	/**
	 * A value of -1 means the result has not arrived yet. The setters store a value only while the
	 * field is still negative.
	 */
	private int playerPosition = -1;
	private int playerCount = -1;

	private LoaderManager.LoaderCallbacks<MultiplayerRankingRequest.PlayerData[]> dataLoaderCallbacks
	= new PlayerDataLoaderCallbacks(this);

	private LoaderManager.LoaderCallbacks<Integer> positionLoaderCallbacks
	= new PlayerPositionLoaderCallbacks(this);

	private LoaderManager.LoaderCallbacks<Integer> countLoaderCallbacks
	= new PlayerCountLoaderCallbacks(this);

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog alertDialog = new Dialog(getActivity(), R.style.Dialog_No_Border);

		LayoutInflater inf = getActivity().getLayoutInflater();

		View dialogView = inf.inflate(R.layout.ranking, null, false);
		TextView dialogTitle = (TextView)dialogView.findViewById(R.id.RankingDialog_Title);
		dialogTitle.setTypeface(Fonts.getTitleTypeface(getActivity()));

		playerPositionText = (TextView)dialogView.findViewById(R.id.RankingDialog_PlayerPosition);
		playerPositionText.setVisibility(View.GONE);

		View closeButton = dialogView.findViewById(R.id.RankingDialog_Close);
		closeButton.setOnClickListener(new CloseClickListener(this));

		listView = (ListView)dialogView.findViewById(R.id.RankingDialog_ListView);
		// The list starts hidden behind the empty view until PlayerDataLoaderCallbacks delivers
		// rows.
		listView.setVisibility(View.GONE);

		emptyView = dialogView.findViewById(R.id.RankingDialog_EmptyListView);
		emptyView.setVisibility(View.VISIBLE);

		// Bind list view to adapter
		adapter = new RankingAdapter(this, getActivity(), 0);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		TextView loadingText = (TextView)dialogView.findViewById(R.id.RankingDialog_LoadingText);
		loadingText.setTypeface(Fonts.getTitleTypeface(getActivity()));

		// Start loading the data
		getLoaderManager().initLoader(0, null, dataLoaderCallbacks).forceLoad();
		getLoaderManager().initLoader(1, null, positionLoaderCallbacks).forceLoad();
		getLoaderManager().initLoader(2, null, countLoaderCallbacks).forceLoad();

		alertDialog.setTitle(null);
		// requestWindowFeature has to come before setContentView, because the window rejects
		// feature requests once content has been set.
		alertDialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		alertDialog.setContentView(dialogView);
		alertDialog.show();

		return alertDialog;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LoaderManager manager = getLoaderManager();
		// Destroying the loaders triggers onLoaderReset, which for loader 0 hides the list and
		// clears the adapter.
		manager.destroyLoader(0);
		manager.destroyLoader(1);
		manager.destroyLoader(2);
	}

	void setPlayerPosition(int position) {
		// Only the first delivered value is kept, even 0. A stored 0 keeps isDataReady false, so
		// the position line stays hidden.
		if (playerPosition < 0) {
			playerPosition = position;
		}

		if (isDataReady()) {
			updatePositionText();
		}
	}

	void setPlayerCount(int count) {
		if (playerCount < 0) {
			playerCount = count;
		}

		if (isDataReady()) {
			updatePositionText();
		}
	}

	/**
	 * All three inputs must be present: a positive position, a positive count and at least one
	 * loaded row.
	 */
	final boolean isDataReady() {
		return playerPosition > 0 && playerCount > 0 && adapter.getCount() > 0;
	}

	final void updatePositionText() {
		if (isDataReady()) {
			String positionData = "";
			// A rank inside the loaded rows is shown exactly. For example, with 50 rows loaded,
			// rank 12 shows "#12".
			if (playerPosition <= adapter.getCount()) {
				positionData += "#" + playerPosition;
			} else {
				// Calculate percentage of the top
				int p = playerPosition - 1; // To make rankings zero-based
				// With 50 rows loaded, position 57 and count 200: p is 56, k is 10·56/200 = 2.8,
				// floor gives 2 and topPercent is 10·3 = 30, so the line reads "TOP 30%". The last
				// of 200 gives k = 9.95, which yields 100%.
				float k = 10.0f * p / playerCount;
				int topPercent = (int) (10 * (1 + Math.floor(k)));

				positionData += "TOP " + topPercent + "%";
			}

			String s = "You: " + positionData;

			playerPositionText.setText(s);
			playerPositionText.setVisibility(View.VISIBLE);
		}
	}
}
