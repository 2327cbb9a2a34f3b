/*
 * Callbacks from the editor fragments to their host activity, reached by casting the host; a host
 * that doesn't implement it receives none.
 */
package judi.com.kottlinbase.ui.normal

/**
 * What the blur editor offers to its tools bar and editors.
 */
interface NormalBlurView {
    fun showLoading()

    fun dismissLoading()

    /** True while a load or save runs. */
    fun isBusy(): Boolean

    /** A tool of the tools bar was clicked; id is that tool view's id. */
    fun onToolsClick(id: Int)

    fun changeBlurLevel(level: Int)

    fun changeBlurType(blurType: Int)
}
