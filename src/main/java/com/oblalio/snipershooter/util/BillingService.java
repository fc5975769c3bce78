package com.oblalio.snipershooter.util;

import android.content.Context;

import billing.AppStore;

/**
 * In-app purchases through the app store; one instance for the process. Answers go to the one
 * listener set, if any.
 */
public class BillingService {

	private static BillingService instance;

	private BillingListener listener;

	public static synchronized BillingService getInstance(Context context) {
		if (instance == null) {
			instance = new BillingService();
		}
		return instance;
	}

	public void setListener(BillingListener listener) {
		this.listener = listener;
	}

	public PriceCatalog getPriceCatalog() {
		return new PriceCatalog(AppStore.getPrices());
	}

	public void purchase(String productId) {
		boolean paid = AppStore.purchase(productId);
		if (listener != null) {
			listener.onPurchaseFinished(productId, paid);
		}
	}

	public void restorePurchases() {
		if (listener != null) {
			listener.onPurchasesRestored(AppStore.restore());
		}
	}
}
