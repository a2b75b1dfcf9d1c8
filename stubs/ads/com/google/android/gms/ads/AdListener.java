// Stand-in for Google Mobile Ads: no ad service is reached.
package com.google.android.gms.ads;

/**
 * The real listener also has onAdFailedToLoad and onAdClosed.
 */
public class AdListener {
    public void onAdLoaded() {
    }
}
