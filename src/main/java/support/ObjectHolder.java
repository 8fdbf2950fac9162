/*
 * Holds one value for a later reader, and names the transports of a network's capabilities.
 */
package support;

import android.net.NetworkCapabilities;

import java.util.ArrayList;

public final class ObjectHolder {

    public Object value;

    public ObjectHolder(final Object value) {
        this.value = value;
    }

    private static final String[] TRANSPORTS = {"mobile", "wifi", "bluetooth", "ethernet", "vpn"};

    /**
     * Lists the transport names that the capabilities report, or "none" when there are no
     * capabilities (no active network).
     */
    public static ArrayList<String> networkTypes(final NetworkCapabilities capabilities) {
        final ArrayList<String> types = new ArrayList<>();

        for (int transport = 0; capabilities != null && transport < TRANSPORTS.length; transport++) {
            if (capabilities.hasTransport(transport))
                types.add(TRANSPORTS[transport]);
        }

        if (types.isEmpty())
            types.add("none");

        return types;
    }
}
