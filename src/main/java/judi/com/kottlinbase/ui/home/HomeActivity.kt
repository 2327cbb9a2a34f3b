/*
 * Launcher screen that shows nothing: it starts the picker and finishes at once, so back from the
 * picker does not come back here.
 */
package judi.com.kottlinbase.ui.home

import android.app.Activity
import android.os.Bundle
import judi.com.kottlinbase.ui.picker.NormalPickerActivity

/**
 * The launcher entry: opens the photo picker and steps aside.
 */
class HomeActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NormalPickerActivity.launch(this)
        finish()
    }
}
