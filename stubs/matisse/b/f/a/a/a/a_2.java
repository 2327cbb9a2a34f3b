/*
 * STAND-IN for the Matisse photo picker library (not served by any registry here): the image
 * engine that would draw its grid's thumbs. The device's media picker draws its own, so this
 * stand-in has nothing to load.
 */
package b.f.a.a.a;

public final class a_2 {
}
