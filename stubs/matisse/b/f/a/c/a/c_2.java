/*
 * STAND-IN for the Matisse photo picker library (not served by any registry here): where a photo
 * taken from the picker would be stored.
 */
package b.f.a.c.a;

public final class c_2 {

    public final boolean isPublic;
    public final String authority;
    public final String directory;

    public c_2(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}
