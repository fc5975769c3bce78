/*
 * Holds the ranking rows for the dialog's list. Entries added through add or addOrReplace replace
 * any entry that has the same player id. Rows are RankingRowView instances whose RankingRowTag
 * decides when they are rebound. No row is enabled for clicks or selection.
 */
package com.oblalio.snipershooter.multiplayerui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.oblalio.snipershooter.levels.chapterMultiplayer.MultiplayerRankingRequest;
import com.oblalio.snipershooter.levels.chapterMultiplayer.MultiplayerRankingRequest.PlayerData;
import com.oblalio.snipershooter.views.RankingRowView;

class RankingAdapter extends ArrayAdapter<MultiplayerRankingRequest.PlayerData> {

	final RankingDialog dialog;

	private boolean ignoreUpdates = false;
	private boolean allowUpdates = !ignoreUpdates;

	@Override
	public void add(MultiplayerRankingRequest.PlayerData item) {
		// Routing plain add calls through addOrReplace means every direct add also deduplicates by
		// id.
		addOrReplace(item);
	}

	public RankingAdapter(RankingDialog dialog, Context context, int textViewResourceId) {
		super(context, textViewResourceId);
		this.dialog = dialog;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankingRowView container = (RankingRowView)convertView;
		MultiplayerRankingRequest.PlayerData item = (MultiplayerRankingRequest.PlayerData)getItem(position);

		if (container == null) {
			Context ctx = getContext();
			container = new RankingRowView(ctx, null);
			container.setTag(new RankingRowTag());
		}

		RankingRowTag tag = (RankingRowTag)container.getTag();

		// The row is rebound when any of these holds: there is no tag, the tag's player id differs
		// from the item's id, the item count has changed since the last bind, or dirty is false.
		if (tag == null
				|| tag.playerId != item.id
				|| tag.adapterCount != getCount()
				|| !tag.dirty) {

			container.setData(item.ranking, null, item.name, item.score);

			tag.playerId = item.id;
			tag.adapterCount = getCount();
			tag.dirty = false;
			container.setTag(tag);
		}

		return container;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	public PlayerData findById(final String id) {
		PlayerData result = null;

		// The scan runs from the end and returns the last entry whose id matches. Each call is
		// linear in the row count.
		for (int i = getCount() - 1; i >= 0; --i) {
			PlayerData item = (PlayerData)getItem(i);
			if (item.id.equals(id)) {
				result = item;
				break;
			}
		}

		return result;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	/**
	 * super.add must be used here rather than add, because add is overridden to call this method
	 * and would recurse without end. A replaced entry is removed and then appended, so it moves to
	 * the end: [A, B, C] with a new B becomes [A, C, B].
	 */
	public void addOrReplace(PlayerData item) {
		PlayerData old = findById(item.id);

		if (old == null) {
			// Just call the base class
			super.add(item);
		} else {
			remove(old);
			super.add(item);
		}
	}
}
