/*
 * Tells whether a view matches.
 */
package views;

import android.view.View;

public interface ViewPredicate {

    boolean matches(View view);
}
