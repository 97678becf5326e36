// Stand-in for the in-app billing helper's Purchase, which no registry here serves; this store never
// makes one.
package com.android.vending.billing.util;

public class Purchase {

	private String orderId;
	private String developerPayload;

	public String getOrderId() {
		return orderId;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}
}
