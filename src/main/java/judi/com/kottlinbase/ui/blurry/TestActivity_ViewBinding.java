/*
 * Binds the view with id start in a TestActivity's layout to the activity's testScript method. The
 * view is kept so that unbind can detach its listener and drop both references.
 */
package judi.com.kottlinbase.ui.blurry;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.judi.autoblur.R;

public final class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  private View startView;

  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.start, "method 'testScript'");
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.testScript(p0);
      }
    });
  }

  @Override
  public void unbind() {
    this.target = null;


    // This dereferences startView, so unbind must run once per binding and only after the
    // constructor has completed.
    startView.setOnClickListener(null);
    startView = null;
  }
}
