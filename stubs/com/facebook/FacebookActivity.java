/*
 * Stand-in for an ad SDK's activity: it keeps the dispatcher of its back presses in a.
 */
package com.facebook;

import activity.BackPressDispatcher;

public final class FacebookActivity {

    public final BackPressDispatcher a = new BackPressDispatcher();
}
