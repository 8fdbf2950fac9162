/*
 * Stand-in for an ad SDK's reasons to flush queued events.
 */
package com.facebook.appevents;

public enum FlushReason {
    EXPLICIT, TIMER
}
