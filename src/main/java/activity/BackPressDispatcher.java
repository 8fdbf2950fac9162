/*
 * Keeps the observers of back presses, newest last.
 */
package activity;

import java.util.ArrayList;
import java.util.List;

public final class BackPressDispatcher {

    public final List<BackPressObserver> observers = new ArrayList<>();

    public void addObserver(final BackPressObserver observer) {
        observers.add(observer);
    }
}
