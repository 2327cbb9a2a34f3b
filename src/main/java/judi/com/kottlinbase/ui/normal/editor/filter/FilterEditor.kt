package judi.com.kottlinbase.ui.normal.editor.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.judi.autoblur.R
import judi.com.kottlinbase.model.FilterType
import judi.com.kottlinbase.ui.normal.editor.NormalEditor

/**
 * One thumb per filter of FilterType.listNormal(), in list order; a tap sends that filter's type.
 */
class FilterEditor : NormalEditor() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_filter_editor, container, false)
        val list = view.findViewById<LinearLayout>(R.id.listFilter)
        val placeholder = requireContext().getDrawable(R.drawable.filter_thumb_placeholder)
        for (filter in FilterType.listNormal()) {
            val item = inflater.inflate(R.layout.item_filter, list, false) as ImageView
            Glide.with(this).load(filter.thumb)
                    .placeholder(placeholder)
                    .error(placeholder)
                    .into(item)
            item.setOnClickListener { blurView?.changeBlurType(filter.type) }
            list.addView(item)
        }
        return view
    }
}
