/*
 * Stand-in for the ad service's listener: overridable callbacks that do nothing.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdLeftApplication() {
	}
}
