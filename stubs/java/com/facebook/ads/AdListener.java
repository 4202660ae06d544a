/*
 * Stand-in for Facebook Audience Network's AdListener (no ad network here): the callbacks of a
 * NativeAd.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
