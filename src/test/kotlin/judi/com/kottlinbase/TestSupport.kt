package judi.com.kottlinbase

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import com.judi.autoblur.R
import judi.com.kottlinbase.ui.normal.NormalBlurActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream

/** A JPEG of width x height in the app's cache: red on the left half, blue on the right. */
fun writeJpeg(width: Int = 300, height: Int = 200): File {
    val app = RuntimeEnvironment.getApplication()
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    bitmap.eraseColor(Color.RED)
    for (x in width / 2 until width) for (y in 0 until height) bitmap.setPixel(x, y, Color.BLUE)
    val file = File(app.cacheDir, "photo_${width}x$height.jpg")
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
    return file
}

fun editorIntent(path: String?): Intent =
        Intent(RuntimeEnvironment.getApplication(), NormalBlurActivity::class.java).putExtra("arg_path", path)

/** The editor as the picker starts it, with its first load finished. */
fun launchEditor(path: String = writeJpeg().path): NormalBlurActivity {
    val activity = Robolectric.buildActivity(NormalBlurActivity::class.java, editorIntent(path)).setup().get()
    awaitIdle(activity)
    return activity
}

/** Runs the main looper until the editor's load or save has finished. */
fun awaitIdle(activity: NormalBlurActivity) {
    val progress = activity.findViewById<ProgressBar>(R.id.scanProgress)!!
    val deadline = System.currentTimeMillis() + 30_000
    do {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    } while (progress.visibility == View.VISIBLE && System.currentTimeMillis() < deadline)
    assertEquals("still busy", View.GONE, progress.visibility)
}
