package media.image.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

object ImageUtils {

    /**
     * A new bitmap of bitmap scaled to fit inside width x height, keeping its aspect ratio; the
     * source stays untouched, so the caller may recycle it.
     */
    fun resizeBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        // The smaller factor wins so both sides fit: 600 x 400 into 300 x 300 uses 0.5, giving 300
        // x 200. A larger box scales the bitmap up the same way.
        val ratio = min(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
        // At least one pixel per side, so a very thin source still yields a valid bitmap.
        val w = max(1, (bitmap.width * ratio).roundToInt())
        val h = max(1, (bitmap.height * ratio).roundToInt())
        val resized = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        // A null source rect takes the whole bitmap; the filter flag smooths the scaling.
        Canvas(resized).drawBitmap(bitmap, null, Rect(0, 0, w, h), Paint(Paint.FILTER_BITMAP_FLAG))
        return resized
    }
}
