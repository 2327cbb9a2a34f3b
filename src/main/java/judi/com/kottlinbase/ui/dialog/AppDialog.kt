/*
 * Namespace for the app's dialog builder, which adds nothing to the platform AlertDialog builder.
 */
package judi.com.kottlinbase.ui.dialog

import android.app.AlertDialog
import android.content.Context

/**
 * The app's dialogs, built with the platform's alert dialog builder.
 */
class AppDialog {
    class Builder(context: Context) : AlertDialog.Builder(context)
}
