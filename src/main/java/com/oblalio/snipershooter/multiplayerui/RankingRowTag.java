/*
 * Per-row view tag that RankingAdapter.getView reads to decide whether to rebind.
 */
package com.oblalio.snipershooter.multiplayerui;

class RankingRowTag {

	public String playerId = "";
	public int adapterCount = -1;
	public boolean dirty = false;
	public Object extra = null;

}
