package com.oblalio.snipershooter.levels.chapterMultiplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The multiplayer ranking. The game's ranking server is not rebuilt (a plain stand-in): the ranking
 * holds the players met in this process, scored by wins. Ranks are 1-based, the most wins first.
 */
public class MultiplayerRankingRequest {

	public static class PlayerData {
		public String id;
		public String name;
		public int ranking;
		public int score;
	}

	private static final Map<String, PlayerData> players = new LinkedHashMap<String, PlayerData>();

	static synchronized void addResult(String id, String name, boolean won) {
		if (id == null) {
			return;
		}
		PlayerData player = players.get(id);
		if (player == null) {
			player = new PlayerData();
			player.id = id;
			players.put(id, player);
		}
		player.name = name;
		if (won) {
			player.score++;
		}
	}

	/** Copies, ranked, so that a loader's rows do not change under the list. */
	static synchronized PlayerData[] getRankingList() {
		List<PlayerData> ranked = new ArrayList<PlayerData>(players.values());
		Collections.sort(ranked, new Comparator<PlayerData>() {
			@Override
			public int compare(PlayerData a, PlayerData b) {
				return b.score - a.score;
			}
		});
		PlayerData[] rows = new PlayerData[ranked.size()];
		for (int i = 0; i < rows.length; i++) {
			PlayerData row = new PlayerData();
			row.id = ranked.get(i).id;
			row.name = ranked.get(i).name;
			row.score = ranked.get(i).score;
			row.ranking = i + 1;
			rows[i] = row;
		}
		return rows;
	}

	/** Null when the player has no row. */
	static PlayerData getPlayer(String id) {
		for (PlayerData row : getRankingList()) {
			if (row.id.equals(id)) {
				return row;
			}
		}
		return null;
	}

	static synchronized int getPlayerCount() {
		return players.size();
	}
}
