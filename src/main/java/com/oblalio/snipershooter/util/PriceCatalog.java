package com.oblalio.snipershooter.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The store's prices by product id.
 */
public class PriceCatalog {

	private final Map<String, PriceInfo> prices = new HashMap<String, PriceInfo>();

	PriceCatalog(Map<String, String> storePrices) {
		for (Map.Entry<String, String> entry : storePrices.entrySet()) {
			prices.put(entry.getKey(), new PriceInfo(entry.getValue()));
		}
	}

	/** Null when the store has no price for the product. */
	public PriceInfo getPriceInfo(String productId) {
		return prices.get(productId);
	}
}
