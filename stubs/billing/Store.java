/*
 * Stand-in for the app stores' billing services, which can't be had here. Every purchase answers
 * unpaid; only a test's own call to setPaid makes it answer paid.
 */
package billing;

public class Store {

	private static boolean paid;

	/**
	 * Asks the store of marketType to sell the product marketId; true when it was paid.
	 */
	public static boolean purchase(String marketType, String marketId) {
		return paid;
	}

	/** For tests only. */
	public static void setPaid(boolean paid) {
		Store.paid = paid;
	}
}
