/*
 * Collects, downloads, watermarks, compresses and writes images under the app cache directory, and
 * checks whether certain other apps are installed. imagePaths drives the main flow: it walks a
 * catalog's visible items, fetches missing photos through downloadImage, watermarks them, and
 * writes them to the trash folder through saveToTrash, returning the written paths in order.
 * compressAndCopy picks a size and quality limit from the store limits and hands larger files to
 * compressUntilSize, which recompresses repeatedly. The trash and temp helpers return the path
 * they wrote.
 */
package com.valritor.android.common

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.common.ui.UiExtensions
import com.valritor.android.logging.LogTag
import com.valritor.android.models.Catalog
import id.zelory.compressor.Compressor
import java.io.DataOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.min
import timber.log.Timber

object MediaHelper {

    private const val MAX_PHOTOS = 30

    /**
     * Obtained on first use; compressAndCopy reads it to choose between the small and large size
     * and quality limits.
     */
    val preferences: StoreLimits by lazy { StoreLimits.getInstance() }

    val maxPhotos: Int get() = MAX_PHOTOS

    fun cachedPath(key: String): String {
        // For example, key "abc" maps to the "cached/abc.jpg" file inside the cache directory.
        return AppPaths.CacheDirectory.path() + "/cached/$key.jpg"
    }

    fun captureView(view: View): Bitmap {
        // Bitmap.createBitmap throws if the view has zero width or height, so the view must
        // already be measured and laid out.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Re-lays out the view at its current bounds before drawing so the canvas gets the view's
        // present geometry.
        view.layout(view.left, view.top, view.right, view.bottom)
        view.draw(canvas)
        return bitmap
    }

    fun isInstagramInstalled(context: Context): Boolean {
        val pm = context.packageManager
        val igIntent = pm.getLaunchIntentForPackage("com.instagram.android")
        // A package with no launch intent counts as not installed here, even if the package itself
        // exists.
        return igIntent != null
    }

    fun isWhatsAppInstalled(context: Context): Boolean {
        return try {
            context.packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun isWhatsAppBusinessInstalled(context: Context): Boolean {
        return try {
            context.packageManager.getPackageInfo("com.whatsapp.w4b", PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun isYouTubeEnabled(context: Context): Boolean {
        return try {
            context.packageManager.getPackageInfo("com.google.android.youtube", PackageManager.GET_ACTIVITIES)
            // Returns false when the package is missing or present but disabled.
            return context.packageManager.getApplicationInfo("com.google.android.youtube", 0).enabled
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
    }

    /**
     * startIndex numbers the output files and skip drops that many photos, counted across all
     * items, before any are used; any exception makes the whole call return an empty list.
     */
    suspend fun imagePaths(context: Context, catalog: Catalog, startIndex: Int = 0, skip: Int = 0, subCat: String? = null): List<String> {
        var index = startIndex
        try {
            var currentSkip = skip

            val paths = mutableListOf<String>()
            val images = mutableListOf<Pair<String, String>>() // pair of local path and item name
            val coveredImages = mutableListOf<Pair<String, String>>()

            // Hidden items are dropped, and when subCat is given only items listing that
            // subcategory are kept.
            item@ for (item in catalog.items.filter { it.isHidden != true }.filter{ subCat == null || it.subCategories.contains(subCat) }) {
                // Reset per item, so the first usable photo of each item goes to images and the
                // rest go to coveredImages.
                var isCovered = false
                image@ for (url in item.photos) {
                    val path = url.localPath
                    if (currentSkip == 0) {
                        // Downloads only while fewer than maxPhotos plus one photos have been
                        // collected, which limits network work for large catalogs.
                        if (File(path).exists().not() && images.size + coveredImages.size <= maxPhotos) {
                            downloadImage(path, url.imageUrl)
                        }
                    } else { // skip current image
                        currentSkip -= 1
                        // A skipped photo never sets isCovered, so the next kept photo of the same
                        // item still counts as that item's first.
                        continue@image
                    }
                    // A failed download leaves no file, so that photo is silently left out.
                    if (File(path).exists()) {
                        if (isCovered) {
                            coveredImages.add(Pair(path, item.name))
                        } else {
                            isCovered = true
                            images.add(Pair(path, item.name))
                        }
                    }
                }
            }

            // the further photos of each item come after the first photos of all items
            coveredImages.forEach {
                images.add(it)
            }

            if (images.size > 0) {
                Timber.tag(LogTag.tag()).d("size > 0")

                // Only the first maxPhotos entries are watermarked; each result gets the next
                // index, so startIndex 5 yields files 5, 6, 7 and so on.
                images.subList(0, min(images.size, maxPhotos)).map {
                    val imagePath = it.first
                    val bitmap = createWatermarkDrawable(context, it.second, imagePath)
                    paths.add(saveToTrash(index++, bitmap, 100))
                }
                Timber.tag(LogTag.tag()).d("bitmaps: $paths")
            }
            return paths
        } catch (e: Exception) {
            return emptyList()
        }
    }

    /**
     * The drawable's bitmap is recycled after writing, so the caller must not use it again.
     */
    fun saveToTrash(index: Int, bitmapDrawable: BitmapDrawable, quality: Int = 85): String {
        val path = AppPaths.CacheDirectory.path() + "/trash/$index.jpg"
        val out = FileOutputStream(path)
        bitmapDrawable.bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        bitmapDrawable.bitmap.recycle()
        out.close()
        return path
    }

    fun saveToTemp(name: String, bitmap: Bitmap): String {
        val path = AppPaths.CacheDirectory.path() + "/temp/$name.jpg"
        val out = FileOutputStream(path)
        // Writes PNG data despite the .jpg name; the quality argument has no effect on PNG output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        out.close()
        bitmap.recycle()
        return path
    }

    fun copyUriToTrash(uri: Uri, index: Int, activity: AppCompatActivity): String? {
        // The "img_" prefix keeps these names apart from the plain numbered files saveToTrash
        // writes into the same folder.
        val path = AppPaths.CacheDirectory.path() + "/trash/img_$index.jpg"
        val inputStream: InputStream = try {
            // Returns null when the resolver gives no stream or the URI cannot be opened, before
            // any file is created.
            activity.contentResolver.openInputStream(uri) ?: return null
        } catch (e: FileNotFoundException) {
            return null
        }
        val out = FileOutputStream(File(path))
        val buf = ByteArray(1024)
        var len: Int = inputStream.read(buf)
        while (len != -1) {
            out.write(buf, 0, len)
            len = inputStream.read(buf)
        }
        out.close()
        inputStream.close()
        return path
    }

    fun compressAndCopy(context: Context, from: String, to: String) {
        val imgFile = File(from)
        // Integer division, so 1500 bytes counts as 1 KB.
        val size = (imgFile.length() / 1024).toString().toInt() // in kilo-bytes
        if(!imgFile.exists()) return
        try {
            var prefSize = 300
            var prefQuality = 60
            // Limits in KB: 300 at quality 60 normally, or 600 at quality 90 when the store limits
            // report VIP or pro.
            if (preferences.isVipOrPro()) {
                prefSize = 600
                prefQuality = 90
            }
            // Files already within the limit are copied unchanged.
            if (size <= prefSize) {
                UiExtensions.copyFile(imgFile, File(to))
                return
            }
            compressUntilSize(size, prefSize, context, prefQuality, imgFile, to)
        } catch (e: Exception) {
            Timber.tag(LogTag.tag()).d("exception: $e")
        }
    }

    /**
     * Keeps recompressing until the output is at most prefSize KB or two passes in a row give the
     * same KB size; the last pass's output is left at the destination path.
     */
    fun compressUntilSize(size: Int, prefSize: Int, context: Context, initQuality: Int, localFile: File, to: String) {
        var quality = initQuality
        var previousSize = -1
        var targetSize = size
        // each pass compresses the result of the previous pass
        var source = localFile
        Timber.tag(LogTag.tag()).d("compressing filesize .. compressed to $targetSize")
        while (targetSize > prefSize) {
            Timber.tag(LogTag.tag()).d("compressing filesize")
            val compressed = Compressor(context).setQuality(quality).compressToFile(source)
            UiExtensions.copyFile(compressed, File(to))
            targetSize = (compressed.length() / 1024).toString().toInt()
            Timber.tag(LogTag.tag()).d("compressing filesize .. compressed to $targetSize")
            // Lowers quality by five percent in integer math, for example 60 to 57 or 90 to 86;
            // below 20 the step becomes zero, so only the equal-size check then ends the loop.
            quality -= 5 * quality / 100
            if (previousSize != -1 && previousSize == targetSize) {
                Timber.tag(LogTag.tag()).d("breaking up $targetSize")
                break
            }
            previousSize = targetSize
            source = File(to)
        }
    }

    /**
     * The block runs on the calling thread, so the network read blocks that thread until it
     * finishes.
     */
    suspend fun downloadImage(path: String, url: String, bitmap: Boolean = true) = suspendCoroutine<Unit> { continuation ->
        try {
            val encodedUrl = Uri.encode(url, "@#&=*+-_.,:!?()/~'%")
            val connection = URL(encodedUrl).openConnection() as HttpURLConnection
            connection.doInput = true
            connection.connect()
            val input: InputStream = connection.inputStream
            when {
                bitmap -> {
                    // With bitmap true the image is decoded and re-encoded as JPEG at quality 100;
                    // if decoding yields null, nothing is written.
                    input.use { BitmapFactory.decodeStream(it) }?.let { saveBitmap(path, it, 100) }
                }
                else   -> {
                    // With bitmap false the downloaded bytes are written to the path unchanged.
                    val pathBytes = input.readBytes()
                    input.close()
                    val os = DataOutputStream(FileOutputStream(path))
                    os.write(pathBytes)
                    os.close()
                }
            }
            connection.disconnect()
        } catch (e: IOException) {
            Analytics.Logger.log("media_helper", e.message ?: "")
        } catch (e: IllegalStateException) {
            Analytics.Logger.log("media_helper", e.message ?: "")
        } catch (e: OutOfMemoryError) {
            Analytics.Logger.log("media_helper", e.message ?: "")
        }
        // Resumes after a success or any caught failure, so callers check for the file rather than
        // catch an error.
        continuation.resume(Unit)
    }

    fun saveBitmap(localPath: String, bitmap: Bitmap, quality: Int) {
        try {
            val file = File(localPath)
            // createNewFile only creates a missing file and leaves an existing one in place; the
            // stream below then overwrites its contents.
            file.createNewFile()
            val fOut = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fOut)
            fOut.flush()
            fOut.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
