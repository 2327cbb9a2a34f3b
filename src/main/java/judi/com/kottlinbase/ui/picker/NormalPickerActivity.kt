/*
 * Hands a chosen image path on to NormalBlurActivity: start, overriding ImagePickerActivity,
 * forwards the path, while launch sets up the picker through a chain of calls on the object built
 * from the given activity.
 */
package judi.com.kottlinbase.ui.picker

import android.app.Activity
import android.content.Intent

import b.f.a.k

import com.judi.autoblur.R

import judi.com.kottlinbase.ui.normal.NormalBlurActivity

class NormalPickerActivity : ImagePickerActivity() {
    override fun start(path: String) {
        var intent = Intent(this, NormalBlurActivity::class.java)
        // The path travels under the key "arg_path", so the receiving screen must look up that
        // same key to find it.
        intent.putExtra("arg_path", path)
        startActivity(intent)
    }

    companion object {
        // Opens the media picker, which reports its result to NormalPickerActivity
        fun launch(activity: Activity) {
            val creator: k = b.f.a.a_2.a(activity).a(b.f.a.b_2.a())
            creator.a(true)
            creator.c(R.style.Matisse_Dracula)
            creator.b(false)
            creator.b(9)
            creator.c(false)
            creator.a(10)
            creator.a(b.f.a.a.a.a_2())
            creator.a(b.f.a.c.a.c_2(true, activity.packageName, "Camera"))
            creator.a(1, NormalPickerActivity::class.java)
        }
    }
}
