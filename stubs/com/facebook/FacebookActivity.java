/*
 * Stand-in for an ad SDK's activity: it keeps the dispatcher of its back presses.
 */
package com.facebook;

import activity.BackPressDispatcher;

public final class FacebookActivity {

    public final BackPressDispatcher backPressDispatcher = new BackPressDispatcher();
}
