/*
 * STAND-IN for the Matisse photo picker library (not served by any registry here), under the
 * names the project calls it by. Only the members the project calls. The picking itself is done
 * by the device's media picker, which the started target activity opens.
 */
package b.f.a;

import android.app.Activity;

import java.util.Set;

/** The picker's entry: remembers the activity that asks for a photo. */
public final class a_2 {

    final Activity activity;

    private a_2(Activity activity) {
        this.activity = activity;
    }

    public static a_2 a(Activity activity) {
        return new a_2(activity);
    }

    /** Starts the options of a pick limited to the given mime types. */
    public k a(Set<b_2> types) {
        return new k(this, types);
    }
}
