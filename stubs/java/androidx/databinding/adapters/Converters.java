// Stands in for androidx.databinding.adapters.Converters of the data-binding adapters library
// (androidx.databinding:databinding-adapters, not served here).
package androidx.databinding.adapters;

import android.graphics.drawable.ColorDrawable;

public class Converters {
    /** A colour binding given as a drawable; an unset colour gives no drawable. */
    public static ColorDrawable convertColorToDrawable(Integer color) {
        return color == null ? null : new ColorDrawable(color);
    }
}
