/*
 * Builds the images that are shared for a catalog, and draws branded bitmaps. catalogImagePaths
 * empties the trash folder first. It then passes a title card from createTextDrawable to
 * MediaHelper.saveToTrash and adds up to 30 catalog image paths. It ends with the store logo from
 * getDrawableForLogo. createWatermarkDrawable places a stored image and a name on a white
 * 1000x1000 canvas through drawWatermark, and copyAudio fetches the background music in the
 * background.
 */
package com.valritor.android.common

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.valritor.android.R
import com.valritor.android.assets.RemoteAssets
import com.valritor.android.common.firebase.Authenticator
import com.valritor.android.models.Catalog
import com.valritor.android.repo.StoreRepo
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The title card takes trash index 0 and catalog images are requested from index 1. The logo index
 * is the list size at that moment, so with 40 catalog images the list holds 31 entries and the
 * logo is saved at index 31. The context must be an AppCompatActivity because createTextDrawable
 * casts it.
 */
suspend fun catalogImagePaths(context: Context, catalog: Catalog): List<String> {
  // Runs first so that files from an earlier share are deleted before the new files are written
  // under the same indices.
  clearTrash()
  val list = mutableListOf<String>()
  list.add(MediaHelper.saveToTrash(0, createTextDrawable(context, catalog.name)))
  val paths = MediaHelper.imagePaths(context, catalog, 1)
  list.addAll(paths.subList(0, Integer.min(paths.size, 30)))
  try {
    val index = list.size
    list.add(
        MediaHelper.saveToTrash(index, getDrawableForLogo(context)),
    )
  } catch (e: Exception) {
    // A failure while fetching or saving the logo is swallowed, and the list is returned without a
    // logo.
    return list
  }
  return list
}

fun spToPx(context: Context, sp: Int = 20): Float {
  val r: Resources = context.resources
  // For example, the default 20 sp at a scaledDensity of 2.0 gives 40 px.
  return sp * r.displayMetrics.scaledDensity
}

fun copyAudio() {
  // Runs on the IO dispatcher in GlobalScope, so the caller does not wait and the work is not tied
  // to any screen's lifecycle.
  GlobalScope.launch(Dispatchers.IO) {
    val (localPath, globalUrl) = RemoteAssets.BackgroundMusicAsset.instance.getBackgroundMusic().let { it.localPath to it.globalUrl }
    // Skips the download when the music file is already on disk.
    if (File(localPath).exists()) {
      return@launch
    }
    MediaHelper.downloadImage(localPath, globalUrl, bitmap = false)
  }
}

fun clearTrash() {
  val trash = File("${AppPaths.instance.getStoragePath()}/trash")
  // The folder is created first so that listFiles has a directory to read.
  if (!trash.exists()) trash.mkdirs()
  trash.listFiles().forEach { it.delete() }
}

/**
 * Starts from the bundled logo. Only premium stores replace it, using a cached file keyed by user
 * id that is downloaded from logoUrl when it is missing.
 */
suspend fun getDrawableForLogo(context: Context): BitmapDrawable {
  val storeRepo = StoreRepo.getInstance()
  var imageBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.bikayilogo)
  val store = storeRepo.getStore()
  val meta = store?.meta
  if (meta?.isPremium == true) {
    val logoLocalPath = MediaHelper.cachedPath(Authenticator.getUserId() + "_logo")
    if (!File(logoLocalPath).exists()) {
      // apply returns its receiver, so the elvis branch runs only when logoUrl is null, and then
      // the bundled logo is returned.
      meta?.logoUrl?.apply { MediaHelper.downloadImage(logoLocalPath, this) }
          ?: return BitmapDrawable(context.resources, imageBitmap)
    }
    // Checked again because the download may not have produced a file, in which case the bundled
    // logo stays.
    if (File(logoLocalPath).exists()) {
      imageBitmap = (Drawable.createFromPath(logoLocalPath) as BitmapDrawable).bitmap
    }
  }

  return BitmapDrawable(context.resources, imageBitmap)
}

fun drawWatermark(
    context: Context,
    colorBackgroundBitmap: Bitmap,
    imageBitmap: Bitmap,
    name: String
): Bitmap {
  val mutableBitmap =
      Bitmap.createBitmap(
          colorBackgroundBitmap.width, colorBackgroundBitmap.height, colorBackgroundBitmap.config)
  val canvas = Canvas(mutableBitmap)
  canvas.drawBitmap(colorBackgroundBitmap, Matrix(), null)
  val m = Matrix()
  val originalHeight = imageBitmap.height
  val originalWidth = imageBitmap.width
  // Fits the image into a 1000 wide by 900 high box while keeping its aspect ratio. A 2000x1000
  // image becomes 1000x500, and a 500x1000 image becomes 450x900. The bottom 100 px are left for
  // the text near y 940.
  val (height, width) =
      if (originalWidth * 900 >= originalHeight * 1000) {
        (1000 * originalHeight / originalWidth) to 1000
      } else {
        900 to (900 * originalWidth / originalHeight)
      }
  // Centers narrow images horizontally, so a width of 450 gives an offset of (1000 - 450) / 2 =
  // 275.
  m.setTranslate((if (width < 1000) (1000 - width) / 2 else 0) * 1f, 0f)
  val scaledBitMap = Bitmap.createScaledBitmap(imageBitmap, width, height, false)

  canvas.drawBitmap(scaledBitMap, m, null)
  val rect = Rect()
  val textStyle = Paint()
  textStyle.style = Paint.Style.FILL
  textStyle.color = Color.BLACK
  textStyle.typeface = FontAwesomeHolder.font.typeface
  // With CENTER alignment, x is the horizontal middle of the text rather than its left edge.
  textStyle.textAlign = Paint.Align.CENTER
  textStyle.textSize = 30f
  val x = 500 - rect.width() / 2
  val y = 940 - rect.height() / 2
  textStyle.getTextBounds(name, 0, name.length, rect)
  canvas.drawText(name, x * 1F, y * 1F, textStyle)
  textStyle.color = ContextCompat.getColor(context, R.color.uiBrand)
  // The promotional line is drawn 50 px below the name, in the brand color, and only for
  // non-premium users.
  if (!MediaHelper.preferences.isPremium()) {
    canvas.drawText("Free ecommerce website by Storefront", x * 1f, y * 1F + 50, textStyle)
  }
  return mutableBitmap
}

fun createWatermarkDrawable(
    context: Context,
    name: String,
    localUrl: String,
): BitmapDrawable {
  val imageBitmap = BitmapFactory.decodeFile(localUrl)
  // Matches the 1000-wide area that drawWatermark lays the image and text out in.
  val bgBitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888)
  bgBitmap.eraseColor(Color.WHITE)

  return BitmapDrawable(
      context.resources,
      drawWatermark(
          context = context,
          colorBackgroundBitmap = bgBitmap,
          imageBitmap = imageBitmap,
          name = name,
      ))
}

/**
 * Draws white text on a black square that is as wide as the screen. Text longer than a twentieth
 * of that width is split once. On a 1080 px screen the first 54 characters go on one line and the
 * rest go 80 px lower, without any further wrapping.
 */
fun createTextDrawable(
    context: Context,
    text: String,
): BitmapDrawable {

  // Get the width of that area
  val activity = context as AppCompatActivity
  val displayMetrics = DisplayMetrics()

  activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
  val screenWidth = displayMetrics.widthPixels

  // Create a bitmap as the canvas for the album cover picture
  val albumCover = Bitmap.createBitmap(screenWidth, screenWidth, Bitmap.Config.ARGB_8888)

  // Create a paint object
  // with some styles and text
  val paint = Paint()
  paint.style = Paint.Style.FILL
  paint.color = Color.WHITE
  paint.textAlign = Paint.Align.CENTER
  paint.textSize = spToPx(context)

  // Calculate the width of the text
  val textBounds = Rect()
  paint.getTextBounds(text, 0, text.length, textBounds)

  // Calculate the left and top for drawing the text
  val left = albumCover.width / 2 - 2
  // Moves the baseline by half of ascent plus descent so the text sits vertically centered on the
  // square.
  val top = (albumCover.height / 2) - (paint.descent() + paint.ascent()) / 2

  // Draw the album cover image
  val canvas = Canvas(albumCover)
  canvas.drawColor(Color.BLACK)
  val maxTitleLength: Int = canvas.width / 20
  if (text.length <= maxTitleLength) canvas.drawText(text, left.toFloat(), top, paint)
  else {
    val longText = text.substring(0, maxTitleLength)
    canvas.drawText(longText, left.toFloat(), top.toFloat(), paint)
    val text2 = text.substring(maxTitleLength)
    paint.textSize = spToPx(context)
    canvas.drawText(text2, left.toFloat(), top.toFloat() + 80, paint)
  }
  return BitmapDrawable(activity.resources, albumCover)
}
