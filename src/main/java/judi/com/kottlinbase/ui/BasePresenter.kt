package judi.com.kottlinbase.ui

/**
 * The presenter a BaseActivity may keep for its view V.
 */
open class BasePresenter<V>
