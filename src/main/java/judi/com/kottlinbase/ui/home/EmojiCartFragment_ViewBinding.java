/*
 * Wires the thumbnail image in the emoji card's layout to the fragment's onEffectClick handler,
 * given the fragment and the root view.
 */
package judi.com.kottlinbase.ui.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.judi.autoblur.R;

public final class EmojiCartFragment_ViewBinding implements Unbinder {
    private EmojiCartFragment target;
    private View viewThumb;

    public EmojiCartFragment_ViewBinding(final EmojiCartFragment target
                                                                                                                , View source) {
        this.target = target;
        // Throws if source lacks an imgThumb view, naming onEffectClick in the error text.
        viewThumb = Utils.findRequiredView(source, R.id.imgThumb, "method 'onEffectClick'");
        // Repeat taps landing before the debouncing listener re-enables itself are dropped, so one
        // effect click fires.
        viewThumb.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onEffectClick();
                    }
                });
    }

    /**
     * Nothing is released here: the listener and stored references stay set.
     */
    @Override
    public void unbind() {
    }
}
