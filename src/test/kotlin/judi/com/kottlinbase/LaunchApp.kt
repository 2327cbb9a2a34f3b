/*
 * Walks the app's start path under Robolectric. Home starts the picker, the picker's gallery
 * request is answered with a file URI of the given photo, and the editor the picker then starts is
 * launched and drawn to a file. Native graphics mode makes drawing produce real pixels, and the
 * qualifiers fix a 360 x 640 dp screen at xhdpi, which sets the screenshot's size.
 */
package judi.com.kottlinbase

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import judi.com.kottlinbase.ui.home.HomeActivity
import judi.com.kottlinbase.ui.picker.NormalPickerActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * Not a test (surefire's default run leaves it out): starts the app under Robolectric. The photo
 * given as -Dapp.image answers the device's media picker; the editor's window, once the blur is
 * shown, is written as a PNG (-Dapp.out, default target/screenshot-editor.png).
 *   mvn -q test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false -Dapp.image=photo.jpg
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchApp {

    @Test
    fun launch() {
        // Without app.image the run stops with this message before any activity starts.
        val image = File(System.getProperty("app.image") ?: error("give the photo as -Dapp.image=<file>"))
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Robolectric records started activities instead of starting them, so each step is built
        // by hand from the recorded intent.
        val pickerIntent = shadowOf(home).nextStartedActivityForResult.intent
        val picker = Robolectric.buildActivity(NormalPickerActivity::class.java, pickerIntent).setup().get()
        val gallery = shadowOf(picker).nextStartedActivityForResult.intent
        // A file URI, so the picker hands the editor a plain file path.
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image.absoluteFile)))

        // launchEditor returns once the load has finished and the photo shows, so the frame holds
        // the blurred result.
        val editor = launchEditor(shadowOf(picker).nextStartedActivity)
        val out = File(System.getProperty("app.out", "target/screenshot-editor.png")).absoluteFile
        FileOutputStream(out).use { drawFrame(editor).compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("wrote ${out.path}")
    }
}
