/*
 * STAND-IN for the GPU, on the test classpath only: Robolectric has no OpenGL ES, so this shadow
 * of GPUImage skips the GLES check and hands back a copy of the input from
 * getBitmapWithFilterApplied. It keeps the last filter set, for tests to read.
 */
package judi.com.kottlinbase.shadows;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GPUImage.class, isInAndroidSdk = false)
public class ShadowGPUImage {

    public static GPUImageFilter lastFilter;

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setFilter(GPUImageFilter filter) {
        lastFilter = filter;
    }

    /**
     * GPUImage draws the set filter into the result; this ignores lastFilter, so pixels come back
     * unfiltered.
     */
    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
