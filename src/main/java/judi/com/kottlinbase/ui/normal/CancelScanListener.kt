/*
 * Dialog click handler that finishes the given activity for whichever button it is set on, since
 * which is not read.
 */
package judi.com.kottlinbase.ui.normal

import android.app.Activity
import android.content.DialogInterface

/**
 * OK on the "cancel scan" dialog leaves the editor.
 */
class CancelScanListener(private val activity: Activity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.finish()
    }
}
