/*
 * Handles one Event.
 */
package handlers;

import callbacks.Event;

public interface EventCallback {

    void invoke(Event event);
}
