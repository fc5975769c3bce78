package com.oblalio.snipershooter.util;

/**
 * A product's price as the store formats it, e.g. "$ 1.99".
 */
public class PriceInfo {

	private final String price;

	PriceInfo(String price) {
		this.price = price;
	}

	public String getPrice() {
		return price;
	}
}
