package com.oblalio.snipershooter.util;

import java.util.List;

/**
 * Receives the store's answers to BillingService requests.
 */
public interface BillingListener {

	void onPurchaseFinished(String productId, boolean paid);

	void onPurchasesRestored(List<String> productIds);
}
