/*
 * Observes the back presses of one activity for a dispatcher.
 */
package activity;

public final class BackPressObserver {

    public final BackPressDispatcher dispatcher;
    public final Object activity;

    public BackPressObserver(final BackPressDispatcher dispatcher, final Object activity) {
        this.dispatcher = dispatcher;
        this.activity = activity;
    }
}
