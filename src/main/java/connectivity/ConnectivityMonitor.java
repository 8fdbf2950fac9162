/*
 * Tells its listeners the transport names of the active network.
 */
package connectivity;

import android.content.Context;
import android.net.ConnectivityManager;

import messaging.EventEmitter;

import support.ObjectHolder;

public final class ConnectivityMonitor {

    public final EventEmitter events = new EventEmitter();
    public final ObjectHolder connectivity;

    public ConnectivityMonitor(final Context context) {
        connectivity = new ObjectHolder(context.getSystemService(ConnectivityManager.class));
    }
}
