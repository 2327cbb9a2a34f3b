/*
 * Runs one touch sequence on a band view whose halves both start at 0, checking which handle wins,
 * the size limits, the centre move, rotation and the fade. Each step starts from what the previous
 * one left, and the release after the rotation starts the fade read at the end.
 */
package judi.com.kottlinbase.ui.test

import android.view.MotionEvent
import judi.com.kottlinbase.drag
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

@RunWith(RobolectricTestRunner::class)
class EarlierBandTest {

    /** A 300 x 200 band: centre (150, 100), both halves 0 until dragged, maxRadius 140. */
    private fun band() = laidOut(DrawerRectView(RuntimeEnvironment.getApplication(), null)).apply {
        setValuesOnCanvas(photo())
    }

    @Test
    fun touchRulesAndFade() {
        // While both halves are 0 the edge strips lie on the centre handle, which still wins.
        val fresh = band()
        fresh.drag(150f to 120f, 120f to 150f)
        assertEquals(120f to 150f, fresh.centerX to fresh.centerY)

        val view = band()
        // With both halves at 0 every edge strip lies on the centre line; the outer bottom one wins.
        view.drag(50f to 100f, 50f to 140f)
        assertEquals(40, view.bigRadius)
        view.touch(MotionEvent.ACTION_UP, 50f, 140f)
        view.drag(50f to 100f, 50f to 105f)
        assertEquals(15, view.smallRadius)
        view.touch(MotionEvent.ACTION_MOVE, 50f, 120f)
        assertEquals(15, view.smallRadius)
        view.touch(MotionEvent.ACTION_UP, 50f, 120f)

        view.drag(150f to 120f, 100f to 150f, 100f to 190f)
        assertEquals(100f to 150f, view.centerX to view.centerY)
        view.touch(MotionEvent.ACTION_UP, 100f, 150f)

        // The centre is now (100, 150), so (200, 150) lies 100 px to its right and (170.71, 79.29)
        // lies the same distance away at 45 degrees above it.
        view.drag(200f to 150f, 170.71f to 79.29f)
        assertEquals(45.0, view.angle, 0.1)
        view.touch(MotionEvent.ACTION_UP, 220f, 80f)

        view.animator.currentPlayTime = 1000
        assertTrue(view.dashPaint.alpha in 1..254)
        assertEquals(view.dashPaint.alpha, view.fillPaint.alpha)
        assertEquals(view.dashPaint.alpha, view.strokePaint.alpha)
        // The new touch restores full alpha at once; no looper time passes before the check.
        view.touch(MotionEvent.ACTION_DOWN, 5f, 5f)
        assertFalse(view.animator.isRunning)
        assertEquals(255, view.dashPaint.alpha)
    }
}
