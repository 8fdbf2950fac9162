/*
 * Told whether the Dart side handled a key event.
 */
package keyevents;

public interface KeyEventListener {

    void onResponse(boolean handled);
}
