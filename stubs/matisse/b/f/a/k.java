/*
 * STAND-IN for the Matisse photo picker library (not served by any registry here): the options
 * of one pick, with only the setters the project calls, and the call that starts the pick.
 */
package b.f.a;

import android.content.Intent;

import java.util.Set;

import b.f.a.a.a.a_2;
import b.f.a.c.a.c_2;

public final class k {

    private final b.f.a.a_2 picker;
    final Set<b_2> mimeTypes;
    boolean countable;
    boolean capture;
    boolean showSingleMediaType;
    int themeId;
    int maxSelectable = 1;
    int spanCount;
    a_2 imageEngine;
    c_2 captureStrategy;

    k(b.f.a.a_2 picker, Set<b_2> mimeTypes) {
        this.picker = picker;
        this.mimeTypes = mimeTypes;
    }

    public k a(boolean countable) {
        this.countable = countable;
        return this;
    }

    public k b(boolean capture) {
        this.capture = capture;
        return this;
    }

    public k c(boolean showSingleMediaType) {
        this.showSingleMediaType = showSingleMediaType;
        return this;
    }

    public k c(int themeId) {
        this.themeId = themeId;
        return this;
    }

    public k b(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public k a(int spanCount) {
        this.spanCount = spanCount;
        return this;
    }

    public k a(a_2 imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    public k a(c_2 captureStrategy) {
        this.captureStrategy = captureStrategy;
        return this;
    }

    /** Starts target for a result with requestCode; target opens the device's media picker. */
    public void a(int requestCode, Class<?> target) {
        // The intent carries no extras, so none of the options set above reach target, unlike
        // Matisse, whose own picker reads them.
        picker.activity.startActivityForResult(new Intent(picker.activity, target), requestCode);
    }
}
