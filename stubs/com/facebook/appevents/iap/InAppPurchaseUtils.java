/*
 * Stand-in for an ad SDK's purchase helpers: only the product types.
 */
package com.facebook.appevents.iap;

public abstract class InAppPurchaseUtils {

    public enum IAPProductType {
        INAPP, SUBS
    }
}
