// Stand-in for the in-app billing helper, which no registry here serves: setup succeeds, the
// inventory lists the queried products with no purchase, and a purchase flow ends unpaid. No key is
// checked or made.
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class IabHelper {

	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

	// Every product's details in this stand-in's store.
	static final String PRICE = "US$ 0.99";
	static final String DESCRIPTION = "Removes the ads";

	public interface OnIabSetupFinishedListener {

		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {

		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {

		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public IabHelper(Context context, String base64PublicKey) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
			QueryInventoryFinishedListener listener) {
		Inventory inventory = new Inventory();
		if (querySkuDetails) {
			for (String sku : moreSkus) {
				inventory.addSkuDetails(new SkuDetails(sku, PRICE, DESCRIPTION));
			}
		}
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
				inventory);
	}

	public void flagEndAsync() {
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		listener.onIabPurchaseFinished(
				new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Not bought: no store here"), null);
	}

	// No purchase screen is ever started, so no activity result is this helper's.
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
	}
}
