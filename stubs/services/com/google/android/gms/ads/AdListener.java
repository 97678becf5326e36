// Stand-in for Google Mobile Ads' AdListener, which no registry here serves: the ad callbacks.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}
}
