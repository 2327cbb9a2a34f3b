/*
 * Connects the btnDownload and btnExist views in an OtherAppDialog's layout to its onDownloadClick
 * and onExistClick handlers. Each view is held so that unbind can clear its listener and drop it
 * together with the dialog reference. The constructor performs every lookup, and unbind reverses
 * them.
 */
package judi.com.kottlinbase.ui.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.judi.autoblur.R;

public final class OtherAppDialog_ViewBinding implements Unbinder {
  private OtherAppDialog target;

  private View btnDownloadView;

  private View btnExistView;

  public OtherAppDialog_ViewBinding(final OtherAppDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is not in source, and the description string names the
    // method in that failure.
    view = Utils.findRequiredView(source, R.id.btnDownload, "method 'onDownloadClick'");
    btnDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnExist, "method 'onExistClick'");
    btnExistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExistClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    this.target = null;


    // Both views are dereferenced here, so this must run once, after the constructor has
    // completed.
    btnDownloadView.setOnClickListener(null);
    btnDownloadView = null;
    btnExistView.setOnClickListener(null);
    btnExistView = null;
  }
}
