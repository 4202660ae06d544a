/*
 * Stand-in for Facebook Audience Network's Ad (no ad network here): the type of a loaded ad that
 * the AdListener callbacks receive.
 */
package com.facebook.ads;

public interface Ad {
}
