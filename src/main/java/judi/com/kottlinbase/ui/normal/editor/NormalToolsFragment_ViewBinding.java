/*
 * Connects five clickable views in a fragment's layout to the fragment's handler methods and later
 * disconnects them. The constructor looks each view up by id under source, keeps it in a field,
 * and gives it a ButterKnife debouncing listener whose doClick forwards to the matching handler on
 * the target. unbind reverses this once by clearing the target and every view's listener and
 * reference.
 */
package judi.com.kottlinbase.ui.normal.editor;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.judi.autoblur.R;

public final class NormalToolsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as already unbound, so a second
   * call throws IllegalStateException.
   */
  private NormalToolsFragment target;

  private View viewContainerCircle;

  private View viewContainerRect;

  private View viewContainerLevel;

  private View viewContainerFilter;

  private View viewBtnSave;

  public NormalToolsFragment_ViewBinding(final NormalToolsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when source has no view with this id, and names the handler from the
    // description string in its error, so all five ids must exist in the layout.
    view = Utils.findRequiredView(source, R.id.containerCircle, "method 'onCircleClick'");
    viewContainerCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCircleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.containerRect, "method 'onRectClick'");
    viewContainerRect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.containerLevel, "method 'onLevelClick'");
    viewContainerLevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLevelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.containerFilter, "method 'onFilterClick'");
    viewContainerFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFilterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onSaveClick'");
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener matters as well as nulling the field, because each anonymous listener
    // keeps the target fragment it was built with.
    viewContainerCircle.setOnClickListener(null);
    viewContainerCircle = null;
    viewContainerRect.setOnClickListener(null);
    viewContainerRect = null;
    viewContainerLevel.setOnClickListener(null);
    viewContainerLevel = null;
    viewContainerFilter.setOnClickListener(null);
    viewContainerFilter = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
