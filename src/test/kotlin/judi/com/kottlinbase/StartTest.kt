/*
 * Checks the path from launcher to editor with Robolectric shadows that record each started
 * activity. Home must start the picker and finish, the picker must ask the gallery for an image,
 * and the gallery's answer decides whether the editor opens. openPicker runs the shared first two
 * steps for both tests.
 */
package judi.com.kottlinbase

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import judi.com.kottlinbase.ui.home.HomeActivity
import judi.com.kottlinbase.ui.normal.NormalBlurActivity
import judi.com.kottlinbase.ui.picker.NormalPickerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    /** Home opens the picker; the picker opens the gallery; returns the picker and the gallery intent. */
    private fun openPicker(): Pair<NormalPickerActivity, Intent> {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // HomeActivity finishes within its own onCreate.
        assertTrue(home.isFinishing)
        val pickerIntent = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(NormalPickerActivity::class.java.name, pickerIntent.component!!.className)
        // The request also sits in the plain started queue. filterEquals compares action, data,
        // type, package, component and categories, not extras.
        assertTrue(pickerIntent.filterEquals(shadowOf(home).nextStartedActivity))
        val picker = Robolectric.buildActivity(NormalPickerActivity::class.java, pickerIntent).setup().get()
        val gallery = shadowOf(picker).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, gallery.action)
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.data)
        assertTrue(gallery.filterEquals(shadowOf(picker).nextStartedActivity))
        return picker to gallery
    }

    @Test
    fun pickedPhotoOpensTheEditorWithItsPath() {
        val photo = writeJpeg()
        val (picker, gallery) = openPicker()
        // A file URI, whose path the picker passes on unchanged.
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

        val editor = shadowOf(picker).nextStartedActivity
        assertEquals(NormalBlurActivity::class.java.name, editor.component!!.className)
        // The editor receives the path under arg_path, the key BlurResultConsumer reads.
        assertEquals(photo.path, editor.getStringExtra("arg_path"))
        // The picker closes after passing the photo on.
        assertTrue(picker.isFinishing)
    }

    @Test
    fun cancelledPickerSendsNothingOn() {
        val (picker, gallery) = openPicker()
        // A cancelled pick carries no data.
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_CANCELED, null)

        // Nothing starts after a cancel, yet the picker still finishes.
        assertNull(shadowOf(picker).nextStartedActivity)
        assertTrue(picker.isFinishing)
    }
}
