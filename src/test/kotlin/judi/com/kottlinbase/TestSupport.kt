/*
 * Shared helpers for the Robolectric tests: they write test photos, start the editor and wait for
 * its work by polling views while idling the main looper. They also draw a window into a bitmap
 * and feed touches to overlays. The editor's work does not end within one idle, so waits sleep 20
 * ms between idles and stop after 30 seconds.
 */
package judi.com.kottlinbase

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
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
    // The name depends only on the size, so a second call with the same size overwrites the same
    // file.
    val file = File(app.cacheDir, "photo_${width}x$height.jpg")
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
    return file
}

/**
 * path may be null or empty, for the editor's no-path case.
 */
fun editorIntent(path: String?): Intent =
        Intent(RuntimeEnvironment.getApplication(), NormalBlurActivity::class.java).putExtra("arg_path", path)

/** The editor as the picker starts it, with its first load finished and the sharp photo shown. */
fun launchEditor(intent: Intent = editorIntent(writeJpeg().path)): NormalBlurActivity {
    val activity = Robolectric.buildActivity(NormalBlurActivity::class.java, intent).setup().get()
    // awaitIdle waits out the load; the loop below then waits for Glide to put the sharp photo
    // into imgPhoto.
    awaitIdle(activity)
    val photo = activity.findViewById<ImageView>(R.id.imgPhoto)!!
    // After 30 seconds the loop gives up without failing, and the caller sees imgPhoto still
    // empty.
    val deadline = System.currentTimeMillis() + 30_000
    while (photo.drawable == null && System.currentTimeMillis() < deadline) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
    return activity
}

/** Runs the main looper until the editor's load or save has finished. */
fun awaitIdle(activity: NormalBlurActivity) {
    val progress = activity.findViewById<ProgressBar>(R.id.scanProgress)!!
    val deadline = System.currentTimeMillis() + 30_000
    // The do-while idles at least once, so work posted just before the call runs even when the
    // progress never showed.
    do {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    } while (progress.visibility == View.VISIBLE && System.currentTimeMillis() < deadline)
    // Fails with "still busy" if the progress stayed visible past the deadline.
    assertEquals("still busy", View.GONE, progress.visibility)
}

/** One frame of the activity's window, as the screen would draw it (Robolectric draws none itself). */
fun drawFrame(activity: Activity): Bitmap {
    val decor = activity.window.decorView
    // The decor must already be laid out, or its size is 0 and createBitmap throws.
    val frame = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
    decor.draw(Canvas(frame))
    return frame
}

/** An overlay laid out over a width x height photo, as containerExport sizes it in the editor. */
fun <V : View> laidOut(view: V, width: Int = 300, height: Int = 200): V {
    // Layout alone gives the view its size and position; no measure pass runs.
    view.layout(0, 0, width, height)
    return view
}

/**
 * A plain green source bitmap for overlay tests, with no colour to tell regions apart.
 */
fun photo(width: Int = 300, height: Int = 200): Bitmap =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }

/** A touch at (x, y) in the view, whose screen origin lies 80 px down, below the status bar. */
fun View.touch(action: Int, x: Float, y: Float) {
    // The event starts with both raw and view coordinates at (x, y + 80). offsetLocation moves
    // only the view ones back, so getX and getY give (x, y) while getRawY stays 80 lower.
    onTouchEvent(MotionEvent.obtain(0, 0, action, x, y + 80f, 0).apply { offsetLocation(0f, -80f) })
}

fun View.drag(vararg points: Pair<Float, Float>) {
    // points must hold at least one pair; no UP is sent, so the gesture stays open for a later
    // touch.
    touch(MotionEvent.ACTION_DOWN, points[0].first, points[0].second)
    for ((x, y) in points.drop(1)) touch(MotionEvent.ACTION_MOVE, x, y)
}

/**
 * Draws into a throwaway bitmap of the view's size, so the view must be laid out first.
 */
fun View.drawOnce() = draw(Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)))
