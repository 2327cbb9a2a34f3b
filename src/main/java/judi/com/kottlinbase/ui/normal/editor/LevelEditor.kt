/*
 * Fragment made of one SeekBar, started at the level given to newInstance; requireArguments throws
 * if the fragment was created any other way. Only the finger lift reports the level, so a drag
 * starts one reload rather than one per step.
 */
package judi.com.kottlinbase.ui.normal.editor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import com.judi.autoblur.R

/**
 * A slider for the blur level; the level chosen when the finger lifts goes to changeBlurLevel.
 */
class LevelEditor : NormalEditor() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout's root must be the SeekBar itself, or this cast throws.
        val seekBar = inflater.inflate(R.layout.fragment_level_editor, container, false) as SeekBar
        seekBar.progress = requireArguments().getInt(ARG_LEVEL)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // blurView is null after the fragment is detached, and the level is then dropped.
                blurView?.changeBlurLevel(seekBar.progress)
            }
        })
        return seekBar
    }

    companion object {
        private const val ARG_LEVEL = "arg_level"

        fun newInstance(level: Int): LevelEditor {
            val editor = LevelEditor()
            editor.arguments = Bundle().apply { putInt(ARG_LEVEL, level) }
            return editor
        }
    }
}
