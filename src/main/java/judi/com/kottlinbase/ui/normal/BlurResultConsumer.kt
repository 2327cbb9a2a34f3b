/*
 * Takes the bitmap a load produced on the editor and sizes the export container to it. It then
 * loads the original photo from the intent's arg_path beneath and hands the bitmap to both focus
 * overlays.
 */
package judi.com.kottlinbase.ui.normal

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_normal_blur.*

/**
 * Shows a blurred photo: containerExport takes the bitmap's size, so the overlays' view
 * coordinates are the bitmap's; the sharp photo lies beneath, and the visible overlay writes the
 * blurred bitmap, cleared inside its focus, into imgBlur on top.
 */
class BlurResultConsumer(private val activity: NormalBlurActivity) : Consumer<Bitmap?> {

    override fun accept(bitmap: Bitmap?) {
        // A load that ends after the editor was left has no screen to show it on.
        if (activity.isDestroyed) {
            return
        }
        // The progress is hidden before the null check, so a load that yields no bitmap still ends
        // the busy state.
        activity.dismissLoading()
        if (bitmap == null) {
            return
        }
        val params = activity.containerExport.layoutParams
        params.width = bitmap.width
        params.height = bitmap.height
        activity.containerExport.layoutParams = params
        // The sharp layer is read again from the path, not taken from the blurred bitmap.
        Glide.with(activity).load(activity.intent.getStringExtra("arg_path")).into(activity.imgPhoto)
        activity.rectView.setImage(bitmap, activity.imgBlur, 1f)
        activity.circleView.setBitmap(bitmap, activity.imgBlur)
    }
}
