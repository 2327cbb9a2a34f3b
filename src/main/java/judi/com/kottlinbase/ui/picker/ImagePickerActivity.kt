/*
 * Base for screens that pick one image: onCreate asks the system picker, and onActivityResult
 * turns the answer into a path for the subclass's start. The screen finishes whether or not a
 * picture came back.
 */
package judi.com.kottlinbase.ui.picker

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore

/**
 * Opens the device's media picker and hands the picked image to start(path), then closes.
 */
abstract class ImagePickerActivity : Activity() {

    abstract fun start(path: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start; after recreation the earlier request is still pending and its
        // answer arrives here anyway.
        if (savedInstanceState == null) {
            startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results of other requests are ignored without finishing.
        if (requestCode != REQUEST_PICK) {
            return
        }
        val uri = data?.data
        // A cancel or an empty answer skips start but still finishes.
        if (resultCode == RESULT_OK && uri != null) {
            // A file: URI gives its path; any other URI passes as its string, which Glide loads too.
            start(if (uri.scheme == ContentResolver.SCHEME_FILE) uri.path!! else uri.toString())
        }
        finish()
    }

    companion object {
        private const val REQUEST_PICK = 7
    }
}
