/*
 * Helpers for the app's files: fresh uniquely named files, and full-quality JPEG writes,
 * optionally announced to the media scanner so galleries list them.
 */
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

    /**
     * A new empty file in dir, named name, a number and ".ext": a new path each time, so an image
     * cache keyed by path never serves an older file's content.
     */
    fun createFile(dir: File, name: String, ext: String): File {
        // createTempFile throws when dir is missing, so the folders are made first; mkdirs
        // returning false for an existing folder does no harm.
        dir.mkdirs()
        // name must be at least three characters, or createTempFile throws
        // IllegalArgumentException.
        return File.createTempFile(name, ".$ext", dir)
    }

    fun getFile(dir: File, name: String): File = File(dir, name)

    /** Writes bitmap to path as a JPEG. */
    fun saveBitmap(context: Context, path: String?, bitmap: Bitmap) {
        // use closes the stream even if compress throws; context is not read here.
        FileOutputStream(path!!).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    }

    /** Writes bitmap as folder/fileName (JPEG) and lets the gallery know of it. */
    fun saveBitmapToFolder(context: Context, folder: File, bitmap: Bitmap, fileName: String) {
        val file = File(folder, fileName)
        saveBitmap(context, file.path, bitmap)
        // The scan runs asynchronously and nothing waits for it.
        MediaScannerConnection.scanFile(context, arrayOf(file.path), arrayOf("image/jpeg"), null)
    }
}
