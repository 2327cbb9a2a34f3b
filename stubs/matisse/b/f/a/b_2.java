/*
 * STAND-IN for the Matisse photo picker library (not served by any registry here): its mime
 * types, with only the set the project asks for.
 */
package b.f.a;

import java.util.EnumSet;
import java.util.Set;

public enum b_2 {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp");

    final String mimeType;

    b_2(String mimeType) {
        this.mimeType = mimeType;
    }

    /** All the image types. */
    public static Set<b_2> a() {
        return EnumSet.allOf(b_2.class);
    }
}
