package judi.com.kottlinbase.ui.test;

import android.content.Context;

public final class DensityUtils {

    /**
     * Holds static helpers only and is never instantiated.
     */
    private DensityUtils() {
    }

    /**
     * Density-independent pixels to whole screen pixels, rounded to the nearest.
     */
    public static int dpToPx(Context context, float dp) {
        // At density 2.0, 1.3 dp gives 2.6, rounded to 3 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
