/*
 * Stand-in for an ad SDK's per-session event state.
 */
package com.facebook.appevents;

public final class SessionEventsState {
}
