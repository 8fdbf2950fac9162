/*
 * Stand-in for the attribution SDK's third-party sharing settings.
 */
package com.adjust.sdk;

public final class AdjustThirdPartySharing {
}
