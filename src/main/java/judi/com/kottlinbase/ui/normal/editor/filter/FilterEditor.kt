/*
 * Builds the filter strip once per view creation. For each FilterType.listNormal() entry it
 * inflates an item, names it, loads its thumb with Glide and wires a tap to changeBlurType with
 * that entry's type. The type's drawable shows both while the thumb loads and when loading fails.
 */
package judi.com.kottlinbase.ui.normal.editor.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.judi.autoblur.R
import judi.com.kottlinbase.model.FilterType
import judi.com.kottlinbase.ui.normal.editor.NormalEditor

/**
 * One thumb per filter of FilterType.listNormal(), in list order; a tap sends that filter's type.
 * The placeholder and the word are picked by the filter's type, not by its position.
 */
class FilterEditor : NormalEditor() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_filter_editor, container, false)
        val list = view.findViewById<LinearLayout>(R.id.listFilter)
        for (filter in FilterType.listNormal()) {
            val (thumb, name) = placeholderAndName(filter.type)
            // The placeholder is resolved once per item and shared by Glide's placeholder and
            // error slots.
            val placeholder = requireContext().getDrawable(thumb)
            // Inflated against list for its layout params but not attached; addView attaches it
            // once it is wired.
            val item = inflater.inflate(R.layout.item_filter, list, false)
            item.findViewById<TextView>(R.id.txtFilterName).setText(name)
            Glide.with(this).load(filter.thumb)
                    .placeholder(placeholder)
                    .error(placeholder)
                    .into(item.findViewById<ImageView>(R.id.imgThumb))
            // Each listener captures its own loop entry, so every item sends its own type.
            item.setOnClickListener { blurView?.changeBlurType(filter.type) }
            list.addView(item)
        }
        return view
    }

    /**
     * Maps type codes to image and word; 8 and any code not listed here get the glitch pair, so a
     * new type needs its own branch to show its own name.
     */
    private fun placeholderAndName(type: Int): Pair<Int, Int> = when (type) {
        10 -> Pair(R.drawable.filter_landscape, R.string.filter_landscape)
        1 -> Pair(R.drawable.filter_guss, R.string.filter_guss)
        4 -> Pair(R.drawable.filter_box, R.string.filter_box)
        7 -> Pair(R.drawable.filter_kwa, R.string.filter_kwa)
        5 -> Pair(R.drawable.filter_smooth, R.string.filter_smooth)
        6 -> Pair(R.drawable.filter_pixel, R.string.filter_pixel)
        9 -> Pair(R.drawable.filter_vhs, R.string.filter_vhs)
        else -> Pair(R.drawable.filter_glitch, R.string.filter_glitch)
    }
}
