/*
 * Base for editor panels, exposing the host activity as a NormalBlurView, or null when detached or
 * when the host is not one.
 */
package judi.com.kottlinbase.ui.normal.editor

import androidx.fragment.app.Fragment
import judi.com.kottlinbase.ui.normal.NormalBlurView

/**
 * An editor panel that the blur editor shows in frmEditor.
 */
abstract class NormalEditor : Fragment() {

    protected val blurView: NormalBlurView?
        get() = activity as? NormalBlurView
}
