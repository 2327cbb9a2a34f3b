package judi.com.service

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import java.io.File
import java.io.FileOutputStream

/**
 * Files of the app: where they go, and bitmaps written to them as JPEG.
 */
object FileUtil {

    /** The file "name.ext" in dir, with dir made if it is missing; the file itself is not written. */
    fun createFile(dir: File, name: String, ext: String): File {
        dir.mkdirs()
        return File(dir, "$name.$ext")
    }

    fun getFile(dir: File, name: String): File = File(dir, name)

    /** Writes bitmap to path as a JPEG. */
    fun saveBitmap(context: Context, path: String?, bitmap: Bitmap) {
        FileOutputStream(path!!).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    }

    /** Writes bitmap as folder/fileName (JPEG) and lets the gallery know of it. */
    fun saveBitmapToFolder(context: Context, folder: File, bitmap: Bitmap, fileName: String) {
        val file = File(folder, fileName)
        saveBitmap(context, file.path, bitmap)
        MediaScannerConnection.scanFile(context, arrayOf(file.path), arrayOf("image/jpeg"), null)
    }
}
