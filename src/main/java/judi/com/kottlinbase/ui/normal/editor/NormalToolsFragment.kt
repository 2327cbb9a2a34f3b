/*
 * Fragment whose click handlers each pass a fixed view id to the host's onToolsClick, so the host
 * tells tools apart by id alone. ButterKnife binds the inflated view in onViewCreated and unbinds
 * it in onDestroyView, holding the unbinder only between those two.
 */
package judi.com.kottlinbase.ui.normal.editor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import butterknife.Unbinder
import com.judi.autoblur.R
import judi.com.kottlinbase.ui.normal.NormalBlurView

/**
 * The editor's tools bar: each tool sends its own view id to the host's onToolsClick.
 */
class NormalToolsFragment : Fragment() {

    private var unbinder: Unbinder? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_normal_tools, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        unbinder = ButterKnife.bind(this, view)
    }

    override fun onDestroyView() {
        unbinder?.unbind()
        // Nulling the unbinder makes a second onDestroyView skip the unbind.
        unbinder = null
        super.onDestroyView()
    }

    fun onCircleClick() = toolsClick(R.id.containerCircle)

    fun onRectClick() = toolsClick(R.id.containerRect)

    fun onLevelClick() = toolsClick(R.id.containerLevel)

    fun onFilterClick() = toolsClick(R.id.containerFilter)

    fun onSaveClick() = toolsClick(R.id.btnSave)

    /**
     * Without a NormalBlurView host the click is dropped.
     */
    private fun toolsClick(id: Int) {
        (activity as? NormalBlurView)?.onToolsClick(id)
    }
}
