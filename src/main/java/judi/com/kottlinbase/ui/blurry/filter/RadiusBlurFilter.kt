package judi.com.kottlinbase.ui.blurry.filter

import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter

/**
 * A Gaussian blur reaching about radius pixels: GPUImage's nine taps are spread over 8 steps of
 * the blur size, so a step of radius / 4 reaches radius on each side.
 */
class RadiusBlurFilter(radius: Int) : GPUImageGaussianBlurFilter(radius / 4f)
