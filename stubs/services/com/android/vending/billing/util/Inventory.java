// Stand-in for the in-app billing helper's Inventory, which no registry here serves: the products'
// details and no purchase, since this store sells nothing.
package com.android.vending.billing.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

	private final Map<String, SkuDetails> skuDetails = new HashMap<String, SkuDetails>();

	void addSkuDetails(SkuDetails details) {
		skuDetails.put(details.getSku(), details);
	}

	public SkuDetails getSkuDetails(String sku) {
		return skuDetails.get(sku);
	}

	public boolean hasPurchase(String sku) {
		return false;
	}
}
