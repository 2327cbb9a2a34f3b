/*
 * Robolectric tests that drive the photo blur editor through its public methods and views. Each
 * test opens the editor with the shared launchEditor, editorIntent and writeJpeg helpers and waits
 * with awaitIdle so background loads and main-looper posts finish. It then checks views, toasts,
 * dialogs, the saved file and the filter held in ShadowGPUImage.lastFilter. The field extension
 * reads private filter fields by reflection, so the tests can check the numbers the activity put
 * into each filter.
 */
package judi.com.kottlinbase.ui.normal

import android.content.DialogInterface
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.judi.autoblur.R
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBoxBlurFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter
import judi.com.kottlinbase.awaitIdle
import judi.com.kottlinbase.drawFrame
import judi.com.kottlinbase.editorIntent
import judi.com.kottlinbase.launchEditor
import judi.com.kottlinbase.shadows.ShadowGPUImage
import judi.com.kottlinbase.writeJpeg
import judi.com.kottlinbase.ui.blurry.filter.BlurBlendFilter
import judi.com.kottlinbase.ui.blurry.filter.RadiusBlurFilter
import judi.com.kottlinbase.ui.blurry.filter.ScaledBlurFilter
import judi.com.kottlinbase.ui.blurry.filter.ScaledEffectFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import kotlin.math.min
import kotlin.math.roundToInt

/** A private field of a GPUImage filter, read as the GPU would get it. */
fun Any.field(name: String, type: Class<*> = javaClass): Any? {
    // Looks the field up on the given class first, then on each superclass in turn, so a private
    // field inherited from a GPUImage base class is found even when the receiver is a subclass.
    return try {
        // Setting isAccessible is what lets get read a private field.
        type.getDeclaredField(name).apply { isAccessible = true }.get(this)
    } catch (e: NoSuchFieldException) {
        field(name, type.superclass)
    }
}

/**
 * Native graphics mode gives bitmaps real pixels, so the getPixel checks below read drawn colours.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NormalBlurActivityTest {

    @Test
    fun loadFitsTheBlurredPhotoAndClearsTheBand() {
        val activity = launchEditor()
        val draw = activity.findViewById<View>(R.id.containerDraw)!!
        // The default photo is taken as 300 by 200 and scaled by the tighter of the two axes to
        // fit the draw area; for example, a 600 by 600 area gives ratio min(2, 3) = 2 and a 600 by
        // 400 fit.
        val ratio = min(draw.width / 300f, draw.height / 200f)
        val width = (300 * ratio).roundToInt()
        val height = (200 * ratio).roundToInt()
        val export = activity.findViewById<View>(R.id.containerExport)!!
        // The export container takes the fitted size, not the draw area's size.
        assertEquals(width, export.width)
        assertEquals(height, export.height)

        val rectView = activity.findViewById<DrawerRectView>(R.id.rectView)!!
        assertEquals(width, rectView.sourceBitmap.width)
        assertEquals(height, rectView.sourceBitmap.height)
        // The load builds a filter group whose first filter gets the default level 15 divided by
        // 4, which is 3.75, followed by the blend filter.
        val group = ShadowGPUImage.lastFilter as GPUImageFilterGroup
        assertEquals(15 / 4f, group.filters[0].field("blurSize"))
        assertTrue(group.filters[1] is BlurBlendFilter)

        // drawFrame renders a frame so that imgBlur holds the blurred overlay bitmap read below.
        drawFrame(activity)
        val top = (activity.findViewById<ImageView>(R.id.imgBlur)!!.drawable as BitmapDrawable).bitmap
        assertEquals(width, top.width)
        // Inside the band the overlay is cleared to alpha 0, so the sharp photo shows; at the top
        // edge, outside the band, it stays nearly opaque.
        assertEquals(0, Color.alpha(top.getPixel(width / 2, height / 2)))
        assertTrue(Color.alpha(top.getPixel(width / 2, 0)) > 250)
    }

    @Test
    fun eachEditorWorksOnItsOwnPhotoAndReopensOne() {
        // A landscape photo and a portrait photo are used, so a second editor that reused the
        // first photo would fail the orientation check.
        for ((width, height) in listOf(300 to 200, 200 to 300)) {
            val activity = launchEditor(editorIntent(writeJpeg(width, height).path))
            // Changing the type forces a reload, which must still read this editor's own photo.
            activity.changeBlurType(7)
            awaitIdle(activity)
            val source = activity.findViewById<DrawerRectView>(R.id.rectView)!!.sourceBitmap
            assertEquals(width > height, source.width > source.height)
        }

        // The first photo, edited in place and reopened, is read anew, not taken from the loader's caches.
        val first = writeJpeg(300, 200)
        // The same path now holds new, portrait contents, so anything keyed by path alone would
        // still return the landscape image.
        writeJpeg(200, 300).copyTo(first, overwrite = true)
        val source = launchEditor(editorIntent(first.path)).findViewById<DrawerRectView>(R.id.rectView)!!.sourceBitmap
        assertTrue(source.height > source.width)
    }

    @Test
    fun noPathClosesAndAnUnreadablePhotoStopsWithTheUnknownError() {
        // Both a null path and an empty path close the editor at once with the unknown-error
        // toast.
        for (path in listOf(null, "")) {
            val activity = Robolectric.buildActivity(NormalBlurActivity::class.java, editorIntent(path)).setup().get()
            assertTrue(activity.isFinishing)
            assertEquals(activity.getString(R.string.msg_unknow_error), ShadowToast.getTextOfLatestToast())
        }

        // A damaged photo fails to load: the editor stops its progress and says so.
        ShadowToast.reset()
        // The file exists but holds text, so it fails at decoding rather than at opening. Toasts
        // were reset just before, so the toast checked after awaitIdle comes from this load.
        val damaged = writeJpeg().apply { writeText("not a photo") }
        val activity = Robolectric.buildActivity(NormalBlurActivity::class.java, editorIntent(damaged.path)).setup().get()
        awaitIdle(activity)
        assertEquals(activity.getString(R.string.msg_unknow_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun saveWritesTheExportWithoutOverlaysAndCloses() {
        val activity = launchEditor()
        val export = activity.findViewById<ViewGroup>(R.id.containerExport)!!
        val drawnOn = mutableListOf<Thread>()
        // The recorder notes the thread of every onDraw. It is laid out over the whole export
        // container, so it is drawn whenever the export is rendered.
        val recorder = object : View(activity) {
            override fun onDraw(canvas: Canvas) {
                drawnOn.add(Thread.currentThread())
            }
        }
        export.addView(recorder)
        recorder.layout(0, 0, export.width, export.height)
        activity.findViewById<View>(R.id.btnSave)!!.performClick()
        awaitIdle(activity)

        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "AutoBlur")
        // single() requires exactly one file in the folder, so the save must write once.
        val saved = folder.listFiles()!!.single()
        // The file name is only digits followed by .jpg.
        assertTrue(saved.name.matches(Regex("\\d+\\.jpg")))
        val bitmap = saved.inputStream().use { BitmapFactory.decodeStream(it) }
        assertEquals(export.width, bitmap.width)
        assertEquals(export.height, bitmap.height)
        // The band's handle is a yellow disc at the centre: the photo's red shows there instead.
        val centre = bitmap.getPixel(bitmap.width / 2 - 5, bitmap.height / 2)
        // Yellow has both high red and high green, so green below 100 tells the photo's red apart
        // from the handle.
        assertTrue(Color.red(centre) > 150 && Color.green(centre) < 100)
        // The view tree is drawn on the main thread, where nothing changes it meanwhile.
        assertEquals(listOf(Looper.getMainLooper().thread), drawnOn)
        // The toast reports the full path of the saved file.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(saved.path))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backWhileBusyAsksAndIdleBackCloses() {
        val activity = launchEditor()
        // A level change starts a reload, which keeps the editor busy, so back asks before
        // closing.
        activity.changeBlurLevel(10)
        activity.onBackPressed()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(activity.getString(R.string.msg_cancel_scan_image), shadowOf(dialog).message)
        // The negative button dismisses the dialog and leaves the editor open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        awaitIdle(activity)
        assertFalse(activity.isFinishing)

        activity.changeBlurLevel(12)
        activity.onBackPressed()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The main looper is run so that the finish posted by the positive button takes effect.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)

        // A fresh editor with no reload running closes on back without asking.
        val idle = launchEditor()
        idle.onBackPressed()
        assertTrue(idle.isFinishing)
    }

    @Test
    fun focusShapeSwitchesOverlayAndReloadsOnlyOnChange() {
        val activity = launchEditor()
        val rectView = activity.findViewById<View>(R.id.rectView)!!
        val circleView = activity.findViewById<DrawerCircleView>(R.id.circleView)!!
        val progress = activity.findViewById<View>(R.id.scanProgress)!!

        // A shape change shows the progress bar while the overlay reloads.
        activity.onToolsClick(R.id.containerCircle)
        assertEquals(View.VISIBLE, progress.visibility)
        awaitIdle(activity)
        assertEquals(View.VISIBLE, circleView.visibility)
        assertEquals(View.GONE, rectView.visibility)
        assertNotNull(circleView.bitmap)

        val filter = ShadowGPUImage.lastFilter
        // Choosing the shape already shown shows no progress and sets no new filter, since the
        // same instance is still recorded.
        activity.onToolsClick(R.id.containerCircle)
        assertEquals(View.GONE, progress.visibility)
        assertSame(filter, ShadowGPUImage.lastFilter)

        activity.onToolsClick(R.id.containerRect)
        assertEquals(View.VISIBLE, progress.visibility)
        awaitIdle(activity)
        assertEquals(View.VISIBLE, rectView.visibility)
        assertEquals(View.GONE, circleView.visibility)
    }

    @Test
    fun filterAndLevelReloadWithTheMappedLevelAndAreDroppedWhileBusy() {
        val activity = launchEditor()
        // Applies the change, waits for the reload to finish and returns the filter it set.
        fun reload(change: () -> Unit): GPUImageFilter {
            change()
            awaitIdle(activity)
            return ShadowGPUImage.lastFilter
        }
        // Type 7 at the default level 15 sets a radius of 15.
        assertEquals(15, reload { activity.changeBlurType(7) }.field("radius"))

        // A type change while the level's reload runs is dropped, with the busy message.
        val kuwahara = reload {
            // The level change starts a reload, and the type change made during it is refused. The
            // result is still a Kuwahara filter, built from type 7, now with radius 20.
            activity.changeBlurLevel(20)
            activity.changeBlurType(4)
            assertEquals(activity.getString(R.string.msg_is_busy), ShadowToast.getTextOfLatestToast())
        }
        assertTrue(kuwahara is GPUImageKuwaharaFilter)
        assertEquals(20, kuwahara.field("radius"))

        val pixel = reload {
            activity.changeBlurType(6)
            // This level change is dropped as busy, so the level stays 20 and the pixel size is 20
            // × 0.3 = 6.
            activity.changeBlurLevel(3)
        }
        assertTrue(pixel is GPUImagePixelationFilter)
        assertEquals(20 * 0.3f, pixel.field("pixel") as Float, 1e-4f)

        val box = reload { activity.changeBlurType(4) }
        assertTrue(box is GPUImageBoxBlurFilter)
        // The box blur size is the level times 0.4: 20 × 0.4 = 8.
        assertEquals(20 * 0.4f, box.field("blurSize") as Float, 1e-4f)
        val toon = reload { activity.changeBlurType(5) }
        // The lookup starts at GPUImageSmoothToonFilter, where the inner blurFilter field is
        // declared, and then reads that blur's blurSize of 20.
        assertEquals(20f, toon.field("blurFilter", GPUImageSmoothToonFilter::class.java)!!.field("blurSize"))
        val glitch = reload { activity.changeBlurType(8) }
        // The exact class is compared, so a subclass would fail this check.
        assertEquals(ScaledBlurFilter::class.java, glitch.javaClass)
        assertEquals(20f, glitch.field("scale"))
        val vhs = reload { activity.changeBlurType(9) }
        assertEquals(ScaledEffectFilter::class.java, vhs.javaClass)
        assertEquals(20f, vhs.field("scale"))
        val blend = reload { activity.changeBlurType(10) } as GPUImageFilterGroup
        assertTrue(blend.filters[0] is RadiusBlurFilter)
        // The blend type builds a group whose first filter gets the level divided by 4: 20 / 4 =
        // 5.
        assertEquals(20 / 4f, blend.filters[0].field("blurSize"))
    }
}
