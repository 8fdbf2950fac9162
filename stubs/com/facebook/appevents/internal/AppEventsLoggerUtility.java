/*
 * Stand-in for an ad SDK's Graph API body builder: it puts its arguments into a JSON object.
 */
package com.facebook.appevents.internal;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import toolkit.AttributionIds;

public abstract class AppEventsLoggerUtility {

    public enum GraphAPIActivityType {
        MOBILE_INSTALL_EVENT
    }

    public static JSONObject getJSONObjectForGraphAPICall(final GraphAPIActivityType type, final AttributionIds ids, final String anonymousId, final boolean limited, final Context context) throws JSONException {
        return new JSONObject()
                .put("event", type.name())
                .put("attribution", ids.attributionId)
                .put("anon_id", anonymousId)
                .put("application_tracking_enabled", !limited)
                .put("application_package_name", context.getPackageName());
    }
}
