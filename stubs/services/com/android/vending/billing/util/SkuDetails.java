// Stand-in for the in-app billing helper's SkuDetails, which no registry here serves.
package com.android.vending.billing.util;

public class SkuDetails {

	private final String sku;
	private final String price;
	private final String description;

	SkuDetails(String sku, String price, String description) {
		this.sku = sku;
		this.price = price;
		this.description = description;
	}

	public String getSku() {
		return sku;
	}

	public String getPrice() {
		return price;
	}

	public String getDescription() {
		return description;
	}
}
