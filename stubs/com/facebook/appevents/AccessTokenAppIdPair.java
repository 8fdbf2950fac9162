/*
 * Stand-in for an ad SDK's app and token pair.
 */
package com.facebook.appevents;

public final class AccessTokenAppIdPair {
}
