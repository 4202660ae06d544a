/*
 * Stand-in for Facebook Audience Network's AdError (no ad network here): what AdListener.onError
 * receives; the stand-in never reports one.
 */
package com.facebook.ads;

public class AdError {
}
