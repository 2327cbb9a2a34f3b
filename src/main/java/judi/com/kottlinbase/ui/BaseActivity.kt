/*
 * Base for screens built from a layout and a presenter that subclasses supply. onCreate calls
 * setContentView, then createPresenter, then onInit, so onInit may use both the views and the
 * presenter.
 */
package judi.com.kottlinbase.ui

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/**
 * A screen with a layout and an optional presenter: onCreate sets the layout, keeps the presenter
 * and then hands over to onInit.
 */
abstract class BaseActivity<P : BasePresenter<*>> : FragmentActivity() {

    protected var presenter: P? = null

    abstract fun createPresenter(): P?

    abstract fun getLayoutId(): Int

    abstract fun onInit()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // createPresenter may return null, and presenter then stays null for that screen.
        presenter = createPresenter()
        onInit()
    }
}
