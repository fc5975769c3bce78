/*
 * Where a purchase began; AnalyticsManager picks the event wording from it.
 */
package com.oblalio.snipershooter;

public enum PurchaseSource {
	FROM_STORE_NOT_LOCKED,
    FROM_POPUP_NOT_LOCKED,
    FROM_STORE_LOCKED,
    FROM_POPUP_LOCKED,
    FROM_STORE_ENTER_CHAPTER
}
