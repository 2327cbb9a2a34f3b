/*
 * Runs with the saved file's path: hides the progress, puts the path in a long toast, then
 * finishes the editor.
 */
package judi.com.kottlinbase.ui.normal

import android.widget.Toast
import com.judi.autoblur.R
import io.reactivex.functions.Consumer

/**
 * Tells where the photo was saved and leaves the editor.
 */
class SaveResultConsumer(private val activity: NormalBlurActivity) : Consumer<String> {

    override fun accept(path: String) {
        activity.dismissLoading()
        Toast.makeText(activity, activity.getString(R.string.msg_saved_to, path), Toast.LENGTH_LONG).show()
        activity.finish()
    }
}
