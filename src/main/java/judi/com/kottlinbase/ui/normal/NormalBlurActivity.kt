/*
 * Shows a photo, passed in by path, through a chosen blur effect under a rectangle or circle
 * overlay, and saves the composed screen as a JPEG. After the first layout pass the draw
 * container's size is known, and the photo is resized to it once and cached as a temp file that
 * later reloads reuse. Each reload runs createBlur off the main thread, which picks a GPUImage
 * filter from blurType and blurLevel. Tool taps and editor callbacks change drawType, blurType or
 * blurLevel and start a reload. The visibility of scanProgress is the busy flag that keeps loads
 * and saves from overlapping.
 */
package judi.com.kottlinbase.ui.normal

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.judi.autoblur.R
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBoxBlurFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter
import judi.com.kottlinbase.ui.BaseActivity
import judi.com.kottlinbase.ui.BasePresenter
import judi.com.kottlinbase.ui.blurry.filter.BlurBlendFilter
import judi.com.kottlinbase.ui.blurry.filter.RadiusBlurFilter
import judi.com.kottlinbase.ui.blurry.filter.ScaledBlurFilter
import judi.com.kottlinbase.ui.blurry.filter.ScaledEffectFilter
import judi.com.kottlinbase.ui.dialog.AppDialog
import judi.com.kottlinbase.ui.normal.editor.LevelEditor
import judi.com.kottlinbase.ui.normal.editor.NormalEditor
import judi.com.kottlinbase.ui.normal.editor.filter.FilterEditor
import judi.com.service.FileUtil
import kotlinx.android.synthetic.main.activity_normal_blur.*
import media.image.util.ImageUtils
import java.io.File

class NormalBlurActivity : BaseActivity<BasePresenter<NormalBlurView>>(), NormalBlurView {

    /**
     * Overlay shape: 0 is the rectangle and 1 is the circle. It starts at 0, so a rectangle tap
     * does nothing until the circle has been chosen.
     */
    private var drawType : Int = 0
    /**
     * Both stay 0 until the first layout pass sets them; createBlur resizes the photo to this
     * size.
     */
    private var drawWidth : Int = 0
    private var drawHeight : Int = 0

    /**
     * rawPath is the photo from the intent; scalePath is the cached, container-sized copy, created
     * by the first createBlur call.
     */
    private var rawPath : String? = null
    private var scalePath : String? = null

    /**
     * The defaults go to the else branch of createBlur: type 11 leaves the level unscaled, so
     * RadiusBlurFilter gets 15 before the blend.
     */
    private var blurType = 11
    private var blurLevel = 15

    /**
     * No presenter is used; the activity answers its own view callbacks.
     */
    override fun createPresenter(): BasePresenter<NormalBlurView>? {
        return null
    }

    override fun getLayoutId() = R.layout.activity_normal_blur

    override fun onInit() {
        // The caller must pass the path under "arg_path"; a null or empty value shows the error
        // and closes the screen.
        rawPath = intent.getStringExtra("arg_path")
        if (rawPath.isNullOrEmpty()) {
            Toast.makeText(this, R.string.msg_unknow_error, Toast.LENGTH_SHORT).show()
            finish()
            // Returning here keeps the layout listener from being registered for a closed screen.
            return
        }
        // The container has no size until its first layout. The listener removes itself on that
        // first pass, reads the size, and only then loads, because the resize in createBlur needs
        // drawWidth and drawHeight.
        containerDraw.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                containerDraw?.let {
                    containerDraw.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    drawWidth = it.width
                    drawHeight = containerDraw.height

                    // The overlays are redrawn over the area whose size has just become known.
                    rectView.postInvalidate(0, 0, drawWidth, drawHeight)
                    circleView.postInvalidate(0, 0, drawWidth, drawHeight)

                    loadBitmap()
                }
            }
        })
    }

    private fun loadBitmap() {
        // Showing the progress makes isBusy report true until something hides it again;
        // showFailure hides it on error.
        showLoading()
        // The work runs on the computation scheduler because Glide's submit().get() blocks, and
        // Glide does not allow it on the main thread. The result comes back on the main thread for
        // the views. A photo that cannot be read ends the load with the unknown error.
        Flowable.fromCallable { createBlur() }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BlurResultConsumer(this), Consumer { showFailure() })
    }

    private fun showFailure() {
        // A job that fails after the editor was left has no screen to tell it on.
        if (!isDestroyed) {
            dismissLoading()
            Toast.makeText(this, R.string.msg_unknow_error, Toast.LENGTH_SHORT).show()
        }
    }

    override fun showLoading() {
        // scanProgress doubles as the busy state, so every visibility change here also changes
        // what isBusy returns.
        scanProgress.visibility = View.VISIBLE
    }

    override fun dismissLoading() {
        scanProgress.visibility = View.GONE
    }

    override fun isBusy() : Boolean {
        // The check also shows the busy toast, so every caller that tests isBusy informs the user
        // as a side effect.
        val isBusy = scanProgress.visibility == View.VISIBLE
        if (isBusy){
            Toast.makeText(this, R.string.msg_is_busy, Toast.LENGTH_SHORT).show()
        }
        return isBusy
    }

    override fun onBackPressed() {
        // The order matters: while busy, back asks to cancel instead of closing an editor, and an
        // open editor is closed before the screen is left.
        when{
            isBusy() -> {
                val dialog = AppDialog.Builder(this)
                dialog.setTitle(R.string.title_cancel_scan_image)
                dialog.setMessage(R.string.msg_cancel_scan_image)
                dialog.setPositiveButton(android.R.string.ok, CancelScanListener(this))
                dialog.setNegativeButton(android.R.string.no, null)
                dialog.create().show()
            }
            currentEditorFrm()?.isAdded == true -> {
                detachEditor()
            }
            else -> super.onBackPressed()
        }
    }

    private fun currentEditorFrm() : Fragment? {
        // frmEditor holds at most one editor, so this returns the one on screen or null.
        return supportFragmentManager.findFragmentById(R.id.frmEditor)
    }

    private fun detachEditor() {
        // The same slide animations are used for removal; with no editor present the empty
        // transaction still commits.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.slide_in,R.anim.slide_out, R.anim.slide_in,R.anim.slide_out)
        currentEditorFrm()?.let {
            transaction.remove(it)
        }
        transaction.commit()
    }

    private fun attachEditor(frm : NormalEditor) {
        // Toggle behaviour: tapping the tool of the editor already shown closes it, a different
        // editor replaces it, and with none open the new one is added.
        val currentEditor = currentEditorFrm()
        when{
            currentEditor?.isAdded == true -> {
                // Editors are matched by simple class name, so a fresh LevelEditor counts as the
                // same as an open one and closes it.
                if (currentEditor.javaClass.simpleName == frm.javaClass.simpleName) {
                    detachEditor()
                } else {
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.setCustomAnimations(R.anim.slide_in,R.anim.slide_out, R.anim.slide_in,R.anim.slide_out)
                    transaction.replace(R.id.frmEditor, frm)
                    transaction.commit()
                }
            }
            else -> {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.setCustomAnimations(R.anim.slide_in,R.anim.slide_out, R.anim.slide_in,R.anim.slide_out)
                transaction.replace(R.id.frmEditor, frm)
                transaction.commit()
            }
        }
    }

    override fun onToolsClick(id: Int) {
        // Only saving and shape changes check isBusy; the filter and level editors open even
        // during a load.
        when (id) {
            R.id.btnSave -> {
                if (!isBusy()) {
                    startSaveResult()
                }
            }
            R.id.containerRect -> {
                // Reload only when the shape actually changes and no load or save is running, so
                // repeated taps do no work and loads never overlap.
                if (drawType != 0 && !isBusy()) {
                    drawType = 0
                    rectView.visibility = View.VISIBLE
                    circleView.visibility = View.GONE
                    loadBitmap()
                }
            }
            R.id.containerCircle -> {
                if (drawType != 1 && !isBusy()) {
                    drawType = 1
                    rectView.visibility = View.GONE
                    circleView.visibility = View.VISIBLE
                    loadBitmap()
                }
            }
            R.id.containerFilter -> {
                attachEditor(FilterEditor())
            }
            R.id.containerLevel -> {
                // The editor receives the current level, so it opens at the value in use.
                attachEditor(LevelEditor.newInstance(blurLevel))
            }
        }
    }

    override fun changeBlurLevel(level : Int) {
        Log.d("Normal", ": changeBlurLevel" + blurType + "/ " + drawType)
        // While busy, the new level is dropped, not queued, so blurLevel keeps its old value.
        if (isBusy()){
            return
        }
        blurLevel = level
        loadBitmap()
    }

    override fun changeBlurType(blurType : Int) {
        Log.d("Normal", ": changeBlurType" +blurType)
        if (isBusy()){
            return
        }
        // The parameter shadows the field, so the field needs this.
        this.blurType = blurType
        loadBitmap()
    }

    /**
     * Rescales the level for pixelation (type 6) and box blur (type 4); other types use it as is.
     * Level 15 gives 4.5 for type 6 and 6.0 for type 4.
     */
    private fun mappingBlurLevel(type : Int, level : Float) : Float{
        return when(type) {
            6 -> {
                level * 0.3f
            }
            4 -> {
                level * 0.4f
            }
            else -> {
                level
            }
        }
    }

    /**
     * Runs on the computation thread and returns the filtered bitmap, or null when the photo
     * cannot be decoded.
     */
    private fun createBlur(): Bitmap? {
        //Create scale bitmap
        val scaleBitmap : Bitmap
        // Only the first call, or one after the temp file vanished, decodes the full photo. Later
        // calls read the smaller cached copy, so drawWidth and drawHeight take effect only on that
        // first resize.
        scalePath.let {
            if (it.isNullOrEmpty() || !File(it).exists()){
                scalePath = FileUtil.createFile(cacheDir, "temp", "jpg").path
                val bitmapRaw = Glide.with(this).asBitmap().load(rawPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).submit().get()
                // A null result ends createBlur early, and the load ends as a failed one.
                if (bitmapRaw == null){
                    return null
                } else {
                    // The resized bitmap is written to scalePath before the raw bitmap is
                    // recycled, so the cache holds the container-sized copy. Glide keeps the raw
                    // bitmap in neither of its caches, so recycling it here is safe.
                    scaleBitmap = ImageUtils.resizeBitmap(bitmapRaw, drawWidth, drawHeight)
                    FileUtil.saveBitmap(this, scalePath, scaleBitmap)
                    if (!bitmapRaw.isRecycled) {
                        bitmapRaw.recycle()
                    }
                }
            } else {
                // The cached copy is loaded with Glide's default caching, unlike the raw photo.
                scaleBitmap = Glide.with(this).asBitmap().load(scalePath).submit().get()
            }
        }
        //Create blur
        val gpuImage = GPUImage(this)
        val scale = mappingBlurLevel(blurType, blurLevel.toFloat())
        when(blurType) {
            4 -> {
                gpuImage.setFilter(GPUImageBoxBlurFilter(scale))
            }
            7 -> {
                val filter = GPUImageKuwaharaFilter()
                // The Kuwahara radius takes an Int, so the scale is truncated; type 7 is not
                // rescaled, so level 15 gives radius 15.
                filter.setRadius(scale.toInt())
                gpuImage.setFilter(filter)
            }
            6 -> {
                val filter = GPUImagePixelationFilter()
                filter.setPixel(scale)
                gpuImage.setFilter(filter)
            }
            5 -> {
                val filter = GPUImageSmoothToonFilter()
                filter.setBlurSize(scale)
                gpuImage.setFilter(filter)
            }
            8 -> {
                gpuImage.setFilter(ScaledBlurFilter(scale))
            }
            9 -> {
                gpuImage.setFilter(ScaledEffectFilter(scale))
            }
            else -> {
                // Every type outside 4 to 9, including the default 11, applies RadiusBlurFilter
                // and then BlurBlendFilter, in the order they are added to the group.
                val blend = GPUImageFilterGroup()
                blend.addFilter(RadiusBlurFilter(scale.toInt()))
                blend.addFilter(BlurBlendFilter())
                gpuImage.setFilter(blend)
            }
        }
        // The result goes to BlurResultConsumer on the main thread; an exception thrown in this
        // method goes to showFailure.
        return gpuImage.getBitmapWithFilterApplied(scaleBitmap)
    }

    private fun saveImage() : String{
        // The export is a snapshot of containerExport at its current on-screen size, drawn with
        // whatever its children show at that moment.
        val bitmap = Bitmap.createBitmap(containerExport.width, containerExport.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        containerExport.draw(canvas)
        // The millisecond timestamp gives each save a new file name, so saves made at least a
        // millisecond apart do not overwrite each other.
        val fileName = "${System.currentTimeMillis()}.jpg"
        val rootFolder = FileUtil.getFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "AutoBlur")
        if (!rootFolder.exists()){
            rootFolder.mkdirs()
        }
        FileUtil.saveBitmapToFolder(this, rootFolder, bitmap, fileName)
        // The returned path is built from the same folder and name that were passed to
        // saveBitmapToFolder.
        return File(rootFolder,fileName).path
    }

    private fun startSaveResult(){
        showLoading()
        // The overlays are hidden before saveImage draws containerExport, so they do not appear in
        // the exported image. saveImage draws the view tree, so it runs on the main thread.
        rectView.visibility = View.INVISIBLE
        circleView.visibility = View.INVISIBLE
        Flowable.fromCallable { saveImage() }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SaveResultConsumer(this), Consumer { showFailure() })
    }

}
