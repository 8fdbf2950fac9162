/*
 * Receives events of any type.
 */
package callbacks;

public interface EventListener {

    void onEvent(Object event);
}
