/*
 * Stand-in for an ad SDK's app event.
 */
package com.facebook.appevents;

public final class AppEvent {
}
