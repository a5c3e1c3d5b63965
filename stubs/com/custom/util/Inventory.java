// Stand-in for the app store's in-app billing Inventory (com.custom.util): what the user owns.
package com.custom.util;

public class Inventory {

	/**
	 * The one owned sku, or null when nothing is owned.
	 */
	private final String ownedSku;

	Inventory(String ownedSku) {
		this.ownedSku = ownedSku;
	}

	/**
	 * Returns the purchase of sku, or null when it is not owned.
	 */
	public Purchase getPurchase(String sku) {
		return sku.equals(ownedSku) ? new Purchase(sku) : null;
	}
}
