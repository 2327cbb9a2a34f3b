/*
 * Wires the bokeh fragment's remove-bokeh button to its onClearBokeh handler once constructed with
 * the fragment and the root view holding that button.
 */
package judi.com.kottlinbase.ui.blurry.editor.bokeh;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.judi.autoblur.R;

public final class BokehFragment_ViewBinding implements Unbinder {
    private BokehFragment target;
    private View viewRemoveBokeh;

    public BokehFragment_ViewBinding(final BokehFragment target
                                                                                                                    , View source) {
        this.target = target;
        // Throws if source has no btnRemoveBokeh view; the quoted text names the bound method in
        // that error.
        viewRemoveBokeh = Utils.findRequiredView(source, R.id.btnRemoveBokeh, "method 'onClearBokeh'");
        // The debouncing listener ignores repeat clicks arriving before it re-enables itself, so a
        // quick double tap clears once.
        viewRemoveBokeh.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClearBokeh();
                    }
                });
    }

    @Override
    public void unbind() {
    }
}
