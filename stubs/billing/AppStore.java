// Stand-in for the app store's in-app billing, which can't be had here: it knows no prices, answers
// every purchase unpaid and restores nothing. Only a test's own call to setPaid makes it answer
// paid.
package billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppStore {

	private static boolean paid;

	/** For tests only. */
	public static void setPaid(boolean paid) {
		AppStore.paid = paid;
	}

	/** Prices by product id, as the store formats them. */
	public static Map<String, String> getPrices() {
		return new HashMap<String, String>();
	}

	/** True when the product was paid for. */
	public static boolean purchase(String productId) {
		return paid;
	}

	/** Product ids the player owns. */
	public static List<String> restore() {
		return new ArrayList<String>();
	}
}
