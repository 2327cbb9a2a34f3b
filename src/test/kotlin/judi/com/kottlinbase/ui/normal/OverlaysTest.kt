/*
 * Drives the band and circle overlays with synthetic touches on a laid-out 300 x 200 view. It
 * checks which handle a touch takes, the limits each drag keeps, the mask rendered into the shared
 * image and the fade after release. Every view built here draws into the one image field, so its
 * drawable is whatever the last drawer left. drag leaves the gesture open: later ACTION_MOVE
 * touches continue it, and the tests end it with ACTION_UP themselves.
 */
package judi.com.kottlinbase.ui.normal

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.MotionEvent
import android.widget.ImageView
import judi.com.kottlinbase.drag
import judi.com.kottlinbase.drawOnce
import judi.com.kottlinbase.laidOut
import judi.com.kottlinbase.photo
import judi.com.kottlinbase.touch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OverlaysTest {

    private val context = RuntimeEnvironment.getApplication()
    private val image = ImageView(context)

    /** A 300 x 200 band: centre (150, 100), outer half 66, inner half 50, maxLength 140. */
    private fun band() = laidOut(DrawerRectView(context, null)).apply { setImage(photo(), image, 1f) }

    /** A 300 x 200 circle: centre (150, 100), outer 90, inner 50, maxRadius 140. */
    private fun circle() = laidOut(DrawerCircleView(context, null)).apply { setBitmap(photo(), image) }

    private fun renderedAlpha(x: Int, y: Int) = Color.alpha((image.drawable as BitmapDrawable).bitmap.getPixel(x, y))

    /**
     * Advances the paused main looper's clock so the fade animators and any posted work get to
     * run.
     */
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun bandMovesResizesRotatesAndRenders() {
        val view = band()
        view.drawOnce()
        assertEquals(300, (image.drawable as BitmapDrawable).bitmap.width)
        assertEquals(0, renderedAlpha(150, 100))
        assertEquals(255, renderedAlpha(0, 0))

        // The centre handle: moves inside the margins only.
        view.drag(150f to 120f, 100f to 150f, 100f to 190f)
        assertEquals(100f to 150f, view.centerX to view.centerY)
        view.touch(MotionEvent.ACTION_UP, 100f, 190f)

        val resize = band()
        // The inner half 50 puts its top edge at y 50; y 70 leaves 100 - 70 = 30, and y 95 would
        // leave 5, which stops at the minimum 15.
        resize.drag(50f to 50f, 50f to 70f)
        assertEquals(30.0, resize.smallHalfSize.toDouble(), 1.0)
        resize.touch(MotionEvent.ACTION_MOVE, 50f, 95f)
        assertEquals(15, resize.smallHalfSize)
        // y 40 would be 60 from the centre, past the 66 - 30 = 36 the outer half leaves room for,
        // and the half stays 15 rather than reaching that limit.
        resize.touch(MotionEvent.ACTION_MOVE, 50f, 40f)
        assertEquals(15, resize.smallHalfSize)
        resize.touch(MotionEvent.ACTION_UP, 50f, 40f)

        // The outer top edge is at 100 - 66 = 34; y 10 gives 90, y 95 pulls it to 15 + 30 = 45,
        // and y -60 would give 160, past maxLength 140, so it stays 45.
        resize.drag(50f to 34f, 50f to 10f)
        assertEquals(90.0, resize.bigHalfSize.toDouble(), 1.0)
        resize.touch(MotionEvent.ACTION_MOVE, 50f, 95f)
        assertEquals(resize.smallHalfSize + 30, resize.bigHalfSize)
        resize.touch(MotionEvent.ACTION_MOVE, 50f, -60f)
        assertEquals(resize.smallHalfSize + 30, resize.bigHalfSize)

        val rotate = band()
        // (220.71, 29.29) is 100 px from the centre, 45 degrees above the handle at (250, 100), so
        // a counter-clockwise turn on screen gives a positive angle.
        rotate.drag(250f to 100f, 220.71f to 29.29f)
        assertEquals(45.0, rotate.angle, 0.1)
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    fun bandCentreWinsOverANarrowInnerBandOnADenseScreen() {
        // The handles reach 30 px: once the inner half is down to 15, its edge strips cover the centre.
        val view = band()
        // (50, 72) is 22 px from the inner edge at y 50, within the 30 px reach; y 95 asks for
        // half 5, which stops at 15.
        view.drag(50f to 72f, 50f to 95f)
        view.touch(MotionEvent.ACTION_UP, 50f, 95f)
        assertEquals(15, view.smallHalfSize)
        // (150, 120) is 20 px from the centre and 5 px from the inner edge at y 115, so both are
        // in reach.
        view.drag(150f to 120f, 120f to 150f)
        assertEquals(120f to 150f, view.centerX to view.centerY)
    }

    @Test
    fun circleResizesRendersAndResetsAfterTheFade() {
        val view = circle()
        view.drawOnce()
        assertEquals(0, renderedAlpha(150, 100))
        assertEquals(255, renderedAlpha(0, 0))

        // x 210 would make the inner radius 60, which is refused, while 55 at x 205 is taken, both
        // against the outer 90.
        view.drag(200f to 100f, 210f to 100f)
        assertEquals(50, view.innerRadius)
        view.touch(MotionEvent.ACTION_MOVE, 205f, 100f)
        assertEquals(55, view.innerRadius)
        view.touch(MotionEvent.ACTION_UP, 205f, 100f)

        // The outer edge starts at x 240; x 260 gives 110, then 145 (past maxRadius 140) and 60
        // (only 5 above the inner 55) are both refused, so 110 stays.
        view.drag(240f to 100f, 260f to 100f, 295f to 100f, 210f to 100f)
        assertEquals(110, view.outerRadius())
        view.touch(MotionEvent.ACTION_UP, 210f, 100f)

        view.drag(150f to 120f, 100f to 100f)
        view.touch(MotionEvent.ACTION_UP, 100f, 100f)
        assertEquals(100f to 100f, view.centerX to view.centerY)
        idleFor(2500)
        assertEquals(90, view.outerRadius())
        assertEquals(50, view.innerRadius)
        assertEquals(150f to 100f, view.centerX to view.centerY)
    }

    @Test
    fun releaseFadesAndANewTouchRestoresFullAlpha() {
        val band = band()
        val circle = circle()
        // Each animator is read through a lambda, so it is fetched only after the release that
        // starts the fade.
        val cases = listOf(
                Triple(band, { band.animator }, listOf(band.strokePaint, band.fillPaint, band.dashPaint)),
                Triple(circle, { circle.fadeAnimator }, listOf(circle.strokePaint, circle.fillPaint, circle.dashPaint)))
        for ((view, fade, paints) in cases) {
            view.touch(MotionEvent.ACTION_DOWN, 5f, 5f)
            view.touch(MotionEvent.ACTION_UP, 5f, 5f)
            val animator = fade()
            assertTrue(animator.isRunning)
            animator.currentPlayTime = 1000
            assertTrue(paints.all { it.alpha in 1..254 })
            view.touch(MotionEvent.ACTION_DOWN, 5f, 5f)
            assertFalse(animator.isRunning)
            idleFor(2500)
            assertTrue(paints.all { it.alpha == 255 })
        }
    }

    /**
     * Reads the private outerRadius by reflection, so renaming that field breaks this at run time,
     * not at compile time.
     */
    private fun DrawerCircleView.outerRadius() =
            DrawerCircleView::class.java.getDeclaredField("outerRadius").apply { isAccessible = true }.getInt(this)
}
