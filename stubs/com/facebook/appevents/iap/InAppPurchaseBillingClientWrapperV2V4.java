/*
 * Stand-in for an ad SDK's billing client wrapper: each call records its arguments in calls.
 */
package com.facebook.appevents.iap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class InAppPurchaseBillingClientWrapperV2V4 {

    public static final List<List<Object>> calls = new ArrayList<>();

    public static void c(final InAppPurchaseBillingClientWrapperV2V4 wrapper, final Runnable then, final InAppPurchaseUtils.IAPProductType type, final List<?> products) { calls.add(Arrays.asList("c", wrapper, then, type, products)); }
}
