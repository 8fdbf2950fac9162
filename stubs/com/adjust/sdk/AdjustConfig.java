/*
 * Stand-in for the attribution SDK's configuration.
 */
package com.adjust.sdk;

public final class AdjustConfig {
}
