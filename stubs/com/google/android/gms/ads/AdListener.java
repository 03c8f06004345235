// Stand-in for the ads SDK's AdListener (the SDK is not served here, and it fronts an ad service).
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {}
}
