/*
 * Launches the blur editor, clicks its tool buttons and checks what each brings up: an overlay for
 * the circle and rect tools, a fragment in frmEditor for the filter and level tools. The filter a
 * choice sends to GPUImage is read back from ShadowGPUImage.lastFilter, since under that shadow
 * GPUImage only records it. Every click idles the main looper so fragment transactions are done
 * before editor() looks. awaitIdle is called after the steps that show an overlay, apply a filter
 * or save.
 */
package judi.com.kottlinbase.ui.normal.editor

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.judi.autoblur.R
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBoxBlurFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter
import judi.com.kottlinbase.awaitIdle
import judi.com.kottlinbase.launchEditor
import judi.com.kottlinbase.model.FilterType
import judi.com.kottlinbase.shadows.ShadowGPUImage
import judi.com.kottlinbase.ui.blurry.filter.ScaledBlurFilter
import judi.com.kottlinbase.ui.blurry.filter.ScaledEffectFilter
import judi.com.kottlinbase.ui.normal.NormalBlurActivity
import judi.com.kottlinbase.ui.normal.editor.filter.FilterEditor
import judi.com.kottlinbase.ui.normal.field
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NormalEditorsTest {

    /**
     * The !! fails the test at once if id is not in the current layout; idling then runs any
     * fragment transaction the click committed.
     */
    private fun NormalBlurActivity.click(id: Int) {
        findViewById<View>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The fragment now in frmEditor, or null when no editor is open.
     */
    private fun NormalBlurActivity.editor() = supportFragmentManager.findFragmentById(R.id.frmEditor)

    @Test
    fun eachToolReachesTheEditorWithItsId() {
        val activity = launchEditor()
        activity.click(R.id.containerCircle)
        awaitIdle(activity)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.circleView)!!.visibility)
        activity.click(R.id.containerRect)
        awaitIdle(activity)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rectView)!!.visibility)
        activity.click(R.id.containerFilter)
        assertTrue(activity.editor() is FilterEditor)
        activity.click(R.id.containerLevel)
        assertTrue(activity.editor() is LevelEditor)
        activity.click(R.id.btnSave)
        awaitIdle(activity)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun editorsToggleReplaceAndCloseOnBack() {
        val activity = launchEditor()
        activity.click(R.id.containerFilter)
        assertTrue(activity.editor() is FilterEditor)
        // A second click on the open tool closes its editor instead of reopening it.
        activity.click(R.id.containerFilter)
        assertNull(activity.editor())

        activity.click(R.id.containerFilter)
        // Choosing another tool while one is open swaps the fragment, and a single back press then
        // leaves frmEditor empty.
        activity.click(R.id.containerLevel)
        assertTrue(activity.editor() is LevelEditor)
        // Back is taken by the open editor first, so the activity stays open.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.editor())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun filterItemsFollowTheListAndSendTheirType() {
        // Both maps are keyed by FilterType.type; types 10 and 1 both send a GPUImageFilterGroup,
        // so only their labels tell those two items apart.
        val expected = mapOf(10 to GPUImageFilterGroup::class.java, 1 to GPUImageFilterGroup::class.java,
                4 to GPUImageBoxBlurFilter::class.java, 7 to GPUImageKuwaharaFilter::class.java,
                5 to GPUImageSmoothToonFilter::class.java, 6 to GPUImagePixelationFilter::class.java,
                9 to ScaledEffectFilter::class.java, 8 to ScaledBlurFilter::class.java)
        val words = mapOf(10 to "Landscape", 1 to "Gauss", 4 to "Box", 7 to "Kuwahara", 5 to "Smooth",
                6 to "Pixel", 9 to "VHS", 8 to "Glitch")
        val activity = launchEditor()
        activity.click(R.id.containerFilter)
        val items = activity.findViewById<LinearLayout>(R.id.listFilter)!!
        // The items must follow FilterType.listNormal() one by one, with the type 10 entry first.
        val types = FilterType.listNormal().map { it.type }
        assertEquals(10, types[0])
        assertEquals(types.size, items.childCount)
        for ((index, type) in types.withIndex()) {
            assertEquals("item $index", words[type],
                    items.getChildAt(index).findViewById<TextView>(R.id.txtFilterName).text.toString())
            items.getChildAt(index).performClick()
            awaitIdle(activity)
            assertEquals("item $index", expected[type], ShadowGPUImage.lastFilter.javaClass)
        }
    }

    @Test
    fun levelEditorStartsAtTheLevelAndSendsTheChosenOne() {
        val activity = launchEditor()
        activity.click(R.id.containerLevel)
        val seekBar = activity.findViewById<SeekBar>(R.id.seekLevel)!!
        assertEquals(15, seekBar.progress)
        seekBar.progress = 25
        // Setting progress from code fires no stop-tracking call, so the test invokes the listener
        // itself.
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        awaitIdle(activity)
        val group = ShadowGPUImage.lastFilter as GPUImageFilterGroup
        // Level 25 becomes a first-filter blurSize of 25 / 4 = 6.25.
        assertEquals(25 / 4f, group.filters[0].field("blurSize"))

        // Closing and reopening the level editor shows the level last sent, 25, not the starting
        // 15.
        activity.click(R.id.containerLevel)
        activity.click(R.id.containerLevel)
        assertEquals(25, activity.findViewById<SeekBar>(R.id.seekLevel)!!.progress)
    }
}
