/*
 * Styles one text view.
 */
package text;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Replaces the view's typeface; a null typeface is passed straight on to TextView.setTypeface.
 */
public final class TextStyler {

    public final TextView view;

    public TextStyler(final TextView view) {
        this.view = view;
    }

    public void applyTypeface(final Typeface typeface) {
        view.setTypeface(typeface);
    }
}
