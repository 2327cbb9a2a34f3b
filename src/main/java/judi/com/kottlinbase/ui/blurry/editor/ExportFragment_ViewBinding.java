/*
 * Connects the btnBest and btnMedium views in an ExportFragment's layout to its onBestClick and
 * onMediumClick handlers. Each view is held so that unbind can clear its listener and drop it
 * together with the fragment reference. All lookups happen in the constructor, and unbind undoes
 * them.
 */
package judi.com.kottlinbase.ui.blurry.editor;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.judi.autoblur.R;

public final class ExportFragment_ViewBinding implements Unbinder {
  private ExportFragment target;

  private View btnBestView;

  private View btnMediumView;

  public ExportFragment_ViewBinding(final ExportFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is not in source, and the description string names the
    // method in that failure.
    view = Utils.findRequiredView(source, R.id.btnBest, "method 'onBestClick'");
    btnBestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBestClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMedium, "method 'onMediumClick'");
    btnMediumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMediumClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    this.target = null;


    // Both views are dereferenced here, so this must run once, after the constructor has
    // completed.
    btnBestView.setOnClickListener(null);
    btnBestView = null;
    btnMediumView.setOnClickListener(null);
    btnMediumView = null;
  }
}
