/*
 * A fragment that hosts a view: the state saved for it waits in savedViewState until its view
 * owner's state controller restores it.
 */
package fragments;

import android.os.Bundle;

public final class HostFragment {

    public interface StateController {
        void restore(Bundle state);
    }

    public static final class ViewOwner {
        public final StateController stateController;

        public ViewOwner(final StateController stateController) {
            this.stateController = stateController;
        }
    }

    public final ViewOwner viewOwner;
    public Bundle savedViewState;

    public HostFragment(final ViewOwner viewOwner, final Bundle savedViewState) {
        this.viewOwner = viewOwner;
        this.savedViewState = savedViewState;
    }
}
