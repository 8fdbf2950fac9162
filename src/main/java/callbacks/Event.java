/*
 * An event handed from a listener to its callback, with its name and data.
 */
package callbacks;

public final class Event {

    public final String name;
    public final Object data;

    public Event(final String name, final Object data) {
        this.name = name;
        this.data = data;
    }
}
