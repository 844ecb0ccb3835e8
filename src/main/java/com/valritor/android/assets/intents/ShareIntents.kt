/*
 * Extension functions on AppCompatActivity that hand work to other apps or screens: sharing text,
 * images, files and video to WhatsApp, Instagram or any app, and opening URLs, the Play Store, the
 * dialer, SMS, camera, contact and photo pickers, cropping, in-app review and live chat. Most
 * share functions follow one path. They record the share with AnalyticsTracker, check which target
 * apps are installed, turn local files into content URIs through FileProvider, and then start one
 * Intent or a chooser. startIntentForSharing is a dispatcher that picks a share function based on
 * which arguments are non-null. Picker and camera functions check or request permissions first,
 * and results reach the calling activity under the given request codes; launchCamera also leaves
 * its output URI in AppState.instance.logoUri.
 */
package com.valritor.android.assets.intents

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.provider.ContactsContract
import android.provider.MediaStore

import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders

import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.toolbarbanner.BannerViewModel
import com.valritor.android.common.ActionType
import com.valritor.android.common.AppInstallChecker
import com.valritor.android.common.AppPaths
import com.valritor.android.common.AppState
import com.valritor.android.common.ui.Permission
import com.valritor.android.common.ui.requestPermission
import com.valritor.android.common.ui.showMessageWithCallback
import com.valritor.android.common.ui.showPhoneNumberDialog
import com.valritor.android.pexel.PexelActivity
import com.valritor.android.premium.PremiumRequestCode
import com.valritor.android.store.PhotoRequestCode
import com.freshchat.consumer.sdk.Freshchat
import com.freshchat.consumer.sdk.FreshchatMessage
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.Task
import com.yalantis.ucrop.UCrop
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine

import java.io.File
import java.io.IOException
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

val pathsKey = "paths"

/**
 * Opens this app's own store page. The market: scheme is tried first; when no installed app
 * handles it, ActivityNotFoundException sends the user to the same page on the web instead.
 */
fun AppCompatActivity.startIntentForUpgrade() {
    val appPackageName = packageName
    try {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=$appPackageName")
            )
        )
    } catch (e: android.content.ActivityNotFoundException) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
            )
        )
    }
}

/**
 * Opens url in a Custom Tab with default styling. If that throws, it retries with a plain
 * ACTION_VIEW intent. If that also throws, it shows a message asking the user to open the URL
 * themselves, so a missing handler ends in a message rather than an exception.
 */
fun AppCompatActivity.startIntentForUrl(url: String) {
    val builder = CustomTabsIntent.Builder()

    val customTabsIntent = builder.build()
    try {
        customTabsIntent.launchUrl(this, Uri.parse(url))
    } catch (e: Exception) {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                        url
                    )
                )
            )
        } catch (e: Exception) {
            showMessageWithCallback(this, "Please open $url in browser")
        }
    }
}

/**
 * Shares one image with a caption to WhatsApp, WhatsApp Business, or a choice of both. The content
 * URI uses the authority packageName + ".com.valritor.android.provider"; getUriForFile throws
 * unless a FileProvider with that authority covers the file. FLAG_GRANT_READ_URI_PERMISSION lets
 * the receiving app read the file. The function returns after a message when neither app is
 * installed, so the list below holds at least one intent.
 */
fun AppCompatActivity.startIntentForWhatsappImageMessage(phone: String?, message: String, image: File) {
    AnalyticsTracker.getInstance().trackShare(this, "whatsapp-image-msg", "single")
    val whatsAppInstalled = AppInstallChecker.isWhatsAppInstalled(this)
    val businessWhatsapp = AppInstallChecker.isWhatsAppBusinessInstalled(this)
    if (!whatsAppInstalled && !businessWhatsapp) {
        showMessageWithCallback(this, "Whatsapp not installed")
        return
    }
    val shareIntents: ArrayList<Intent> = ArrayList()
    val parsedPhone = phone?.replace("+", "") ?: ""
    if (whatsAppInstalled) {
        val share = Intent(Intent.ACTION_SEND)
        share.putExtra(Intent.EXTRA_TEXT, message)
        share.type = "image/*"
        share.setPackage("com.whatsapp")
        share.putExtra(
            Intent.EXTRA_STREAM,
            FileProvider.getUriForFile(
                this,
                applicationContext.packageName + ".com.valritor.android.provider",
                image
            )
        )
        if (parsedPhone != null) {
            share.putExtra("jid", "${parsedPhone}@s.whatsapp.net")
        }
        share.flags = share.flags or Intent.FLAG_GRANT_READ_URI_PERMISSION
        shareIntents.add(share)
    }
    if (businessWhatsapp) {
        val share = Intent(Intent.ACTION_SEND)
        share.putExtra(Intent.EXTRA_TEXT, message)
        share.type = "image/*"
        share.setPackage("com.whatsapp.w4b")
        share.putExtra(
            Intent.EXTRA_STREAM,
            FileProvider.getUriForFile(
                this,
                applicationContext.packageName + ".com.valritor.android.provider",
                image
            )
        )
        share.flags = share.flags or Intent.FLAG_GRANT_READ_URI_PERMISSION
        if (parsedPhone != null) {
            share.putExtra("jid", "${parsedPhone}@s.whatsapp.net")
        }
        shareIntents.add(share)
    }
    // With both apps present, the consumer intent (added first) becomes the chooser's main target,
    // and the rest go into EXTRA_INITIAL_INTENTS, so both appear as choices. removeAt(0) must run
    // before toTypedArray so the first intent is not listed twice. Otherwise exactly one intent
    // was added, and it starts directly without a chooser.
    if (businessWhatsapp && whatsAppInstalled) {
        val chooser = Intent.createChooser(shareIntents.removeAt(0), "Select application to share")
        chooser.putExtra(
            Intent.EXTRA_INITIAL_INTENTS,
            shareIntents.toTypedArray()
        )
        startActivity(chooser)
    } else {
        startActivity(shareIntents[0])
    }
}

/**
 * Shares several image files at once with ACTION_SEND_MULTIPLE to either WhatsApp variant, using
 * the same install check and chooser pattern as the single-image share. Every path is converted to
 * a content URI up front, and the same list is attached to each intent. No caption is sent, and a
 * path outside the provider's configured directories makes getUriForFile throw.
 */
fun AppCompatActivity.startIntentForWhatsappImageSharing(localPaths: List<String>) {
    AnalyticsTracker.getInstance().trackShare(this, "whatsapp-image", "single")
    val whatsAppInstalled = AppInstallChecker.isWhatsAppInstalled(this)
    val businessWhatsapp = AppInstallChecker.isWhatsAppBusinessInstalled(this)
    if (!whatsAppInstalled && !businessWhatsapp) {
        showMessageWithCallback(this, "Whatsapp not installed")
        return
    }
    val shareIntents: ArrayList<Intent> = ArrayList()
    val uris = localPaths.map {
        FileProvider.getUriForFile(
            this,
            applicationContext.packageName + ".com.valritor.android.provider",
            File(it)
        )!!
    }.toCollection(ArrayList())
    if (whatsAppInstalled) {
        val share = Intent(Intent.ACTION_SEND_MULTIPLE)
        share.type = "image/*"
        share.putParcelableArrayListExtra(
            Intent.EXTRA_STREAM,
            uris
        )
        share.setPackage("com.whatsapp")
        share.flags = share.flags or Intent.FLAG_GRANT_READ_URI_PERMISSION
        shareIntents.add(share)
    }
    if (businessWhatsapp) {
        val share = Intent(Intent.ACTION_SEND_MULTIPLE)
        share.type = "image/*"
        share.putParcelableArrayListExtra(
            Intent.EXTRA_STREAM,
            uris
        )
        share.setPackage("com.whatsapp.w4b")
        share.flags = share.flags or Intent.FLAG_GRANT_READ_URI_PERMISSION
        shareIntents.add(share)
    }
    if (businessWhatsapp && whatsAppInstalled) {
        val chooser = Intent.createChooser(shareIntents.removeAt(0), "Select application to share")
        chooser.putExtra(
            Intent.EXTRA_INITIAL_INTENTS,
            shareIntents.toTypedArray()
        )
        startActivity(chooser)
    } else {
        startActivity(shareIntents[0])
    }
}

/**
 * Sends a text message, choosing among four routes in order. Without either WhatsApp app, it falls
 * back to the system text share. The support number goes through a wa.me link. Any other phone
 * also goes through a wa.me link, after a confirmation dialog when requestConfirm is true. Only
 * when phone is null does it send ACTION_SEND intents to the installed WhatsApp apps. callback
 * runs only on the two customer-phone routes, just before the link opens.
 */
fun AppCompatActivity.startIntentForWhatsappMessage(phone: String? = null, message: String, callback: () -> Unit = {}, requestConfirm: Boolean = true) {
    AnalyticsTracker.getInstance().trackShare(this, "whatsapp-text", "single")
    val whatsAppInstalled = AppInstallChecker.isWhatsAppInstalled(this)
    val businessWhatsapp = AppInstallChecker.isWhatsAppBusinessInstalled(this)
    if (!whatsAppInstalled && !businessWhatsapp) {
        startIntentForGeneralTextSharing(message)
        return
    }

    if (phone == AppPaths.supportPhone) {
        // URLEncoder uses form encoding, so "Hi there" becomes "Hi+there" in the query string.
        val text = URLEncoder.encode(message, "utf-8")
        startIntentForUrl("https://wa.me/${AppPaths.supportPhone}?text=$text")
        return
    }

    if (phone != null) {
        if (requestConfirm) {
            // The wa.me link is built from the number the dialog hands back, not from the phone
            // passed in, so edits made in the dialog take effect.
            showPhoneNumberDialog("Verify customer phone number", "Check the country code and phone number for sending the message", phone, "Send message") { verifiedPhone: String ->
                val str = "https://wa.me/$verifiedPhone?text=${URLEncoder.encode(message, "utf-8")}"
                callback()
                startIntentForUrl(str)
            }
        } else {
            val text = URLEncoder.encode(message, "utf-8")
            val str = "https://wa.me/91${phone.take(10).replace(" ", "")}?text=$text"
            callback()
            startIntentForUrl(str)
        }
        return
    }
    // Text-only intents carry no file, so unlike the image shares they need no URI grant; the
    // chooser logic below matches theirs.
    val shareIntents: ArrayList<Intent> = ArrayList()
    if (whatsAppInstalled) {
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        share.setPackage("com.whatsapp")
        share.putExtra(Intent.EXTRA_TEXT, message)
        shareIntents.add(share)
    }
    if (businessWhatsapp) {
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        share.setPackage("com.whatsapp.w4b")
        share.putExtra(Intent.EXTRA_TEXT, message)
        shareIntents.add(share)
    }
    if (businessWhatsapp && whatsAppInstalled) {
        val chooser = Intent.createChooser(shareIntents.removeAt(0), "Select application to share")
        chooser.putExtra(
            Intent.EXTRA_INITIAL_INTENTS,
            shareIntents.toTypedArray()
        )
        startActivity(chooser)
    } else {
        startActivity(shareIntents[0])
    }
}

fun AppCompatActivity.startIntentForWhatsappVideoSharing(videoPath: String) {
    AnalyticsTracker.getInstance().trackShare(this, "whatsapp-video", "single")
    val whatsAppInstalled = AppInstallChecker.isWhatsAppInstalled(this)
    val businessWhatsapp = AppInstallChecker.isWhatsAppBusinessInstalled(this)
    if (!whatsAppInstalled && !businessWhatsapp) {
        showMessageWithCallback(this, "Whatsapp not installed")
        return
    }

    val shareIntents: ArrayList<Intent> = ArrayList()
    if (whatsAppInstalled) {
        val uri = FileProvider.getUriForFile(
            this,
            applicationContext.packageName + ".com.valritor.android.provider",
            File(videoPath)
        )
        val share = Intent(Intent.ACTION_SEND)
        share.type = "*/*"
        share.setPackage("com.whatsapp")
        share.flags = share.flags or Intent.FLAG_GRANT_READ_URI_PERMISSION
        share.putExtra(Intent.EXTRA_STREAM, uri)
        shareIntents.add(share)
    }
    if (businessWhatsapp) {
        val uri = FileProvider.getUriForFile(
            this,
            applicationContext.packageName + ".com.valritor.android.provider",
            File(videoPath)
        )
        val share = Intent(Intent.ACTION_SEND)
        share.type = "*/*"
        share.setPackage("com.whatsapp.w4b")
        share.flags = share.flags or Intent.FLAG_GRANT_READ_URI_PERMISSION
        share.putExtra(Intent.EXTRA_STREAM, uri)
        shareIntents.add(share)
    }
    if (businessWhatsapp && whatsAppInstalled) {
        val chooser = Intent.createChooser(shareIntents.removeAt(0), "Select application to share")
        chooser.putExtra(
            Intent.EXTRA_INITIAL_INTENTS,
            shareIntents.toTypedArray()
        )
        startActivity(chooser)
    } else {
        startActivity(shareIntents[0])
    }
}

/**
 * Starts the Play in-app review flow and returns LiveData that receives Unit once everything is
 * over. That happens when the review request fails, when the launched flow completes, or when
 * creating the request throws. Observers learn only that the flow ended; Play Core does not report
 * whether a review was actually left.
 */
fun AppCompatActivity.startIntentforRating(): LiveData<Unit> {
    val returnLiveData = MutableLiveData<Unit>()
    val manager = ReviewManagerFactory.create(this)
    try {
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener(object : OnCompleteListener<com.google.android.play.core.review.ReviewInfo> {
            override fun onComplete(request: Task<com.google.android.play.core.review.ReviewInfo>) {
                if (request.isSuccessful) {
                    // We can get the ReviewInfo object
                    val reviewInfo = request.result
                    // launchReviewFlow needs an Activity, hence the labelled this, which refers to
                    // the receiver activity rather than the listener object.
                    val flow = manager.launchReviewFlow(this@startIntentforRating, reviewInfo)
                    flow.addOnCompleteListener(object : OnCompleteListener<Void> {
                        override fun onComplete(task: Task<Void>) {
                            returnLiveData.setValue(Unit)
                        }
                    })
                } else {
                    returnLiveData.setValue(Unit)
                }
            }
        })
    } catch (e: Exception) {
        returnLiveData.setValue(Unit)
    }
    return returnLiveData
}

/**
 * Creates an empty JPEG file in the app's external Pictures directory. createTempFile inserts a
 * random number between prefix and suffix, so two calls in the same second still get distinct
 * names. If getExternalFilesDir returns null, createTempFile uses the default temporary directory
 * instead.
 */
@Throws(IOException::class)
private fun createImageFile(activity: AppCompatActivity) : File {
    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
    val storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
    return File.createTempFile(
        "JPEG_${timeStamp}_",
        ".jpg",
        storageDir
    )
}

/**
 * Asks a camera app to save a full-size photo into a new file. Nothing happens when no app
 * resolves ACTION_IMAGE_CAPTURE or the file cannot be created. The URI is stored in AppState
 * before launch because the camera writes to EXTRA_OUTPUT, and the result intent need not carry
 * that location.
 */
private fun launchCamera(activity: AppCompatActivity, requestCode: Int) {
    Intent(MediaStore.ACTION_IMAGE_CAPTURE).let { takePictureIntent ->
        takePictureIntent.resolveActivity(activity.packageManager)?.also {
            val photoFile: File? = try {
                createImageFile(activity)
            } catch (ex: IOException) {
                null
            }
            photoFile?.also {
                AppState.instance.logoUri =
                    FileProvider.getUriForFile(
                        activity,
                        "com.valritor.android.com.valritor.android.provider",
                        it
                    )
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, AppState.instance.logoUri)
                activity.startActivityForResult(takePictureIntent, requestCode)
            }
        }
    }
}

/**
 * Fetches the activity-scoped BannerViewModel, so repeated calls within one activity reuse one
 * instance, and passes it the route and enable flag.
 */
fun AppCompatActivity.setBanner(route: ActionType, enable: Boolean = true) {
    val model = ViewModelProviders.of(this).get(BannerViewModel::class.java)
    model.updateToolbar(this, route, enable)
}

/**
 * Gives the layout width, layout height and the button's customSize the same pixel value, keeping
 * the button square.
 */
fun FloatingActionButton.setSizeCustom(height: Int) {
    layoutParams.height = height
    layoutParams.width = height
    customSize = height
}

/**
 * ACTION_DIAL only fills the number into the dialer and the user places the call, so no CALL_PHONE
 * permission is needed.
 */
fun AppCompatActivity.startIntentForCalling(phoneNumber: String) {
    val intent = Intent(Intent.ACTION_DIAL)
    intent.data = Uri.parse("tel:$phoneNumber")
    ContextCompat.startActivity(this, intent, null)
}

/**
 * Launches the camera only if CAMERA permission is already held. Otherwise it requests the
 * permission with request code 101 and returns, and the camera does not start until this is called
 * again. The receiver checks and requests the permission, while the activity argument launches the
 * camera and receives the result.
 */
fun AppCompatActivity.startIntentForCapturingPhoto(activity: AppCompatActivity, requestCode: Int = PhotoRequestCode.CAMERA_REQUEST_CODE.requestCode) {
    if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(android.Manifest.permission.CAMERA),
            101
        )
    } else {
        launchCamera(activity, requestCode)
    }
}

/**
 * Opens a contact picker limited to phone-number entries, only when requestPermission returns true
 * for READ_CONTACTS. The picked entry comes back under PremiumRequestCode.SELECT_PHONE_NUMBER.
 */
fun AppCompatActivity.startIntentForContactPicker() {
    if (requestPermission(
            this,
            Permission.READ_CONTACTS
        )
    ) {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
        startActivityForResult(intent, PremiumRequestCode.SELECT_PHONE_NUMBER.value)
    }
}

/**
 * Starts UCrop on the image at fromPath. With toPath null, output goes to a new UUID-named .jpg in
 * cacheDir, so repeated crops do not overwrite each other. Output is compressed at quality 50, and
 * an aspect ratio is locked only when both xRatio and yRatio are given.
 */
fun AppCompatActivity.startIntentForCropping(fromPath: String, toPath: String?, xRatio: Float?, yRatio: Float?, maxSize: Int) {
    val destinationUri = if (toPath == null) {
        val uid = UUID.randomUUID().toString()
        Uri.fromFile(File("${cacheDir.absolutePath}/$uid.jpg"))
    } else {
        Uri.fromFile(File(toPath))
    }
    var updatedOptions = UCrop.Options()
    updatedOptions.setCompressionQuality(50)
    updatedOptions.setAllowedGestures(1, 0, 1)
    var uCrop = UCrop
        .of(Uri.fromFile(File(fromPath)), destinationUri)
        .withOptions(updatedOptions)
    if (xRatio != null && yRatio != null) uCrop = uCrop.withAspectRatio(xRatio, yRatio)
    uCrop.start(this, maxSize)
}

/**
 * Shares a single file with a caption through the system chooser. The MIME type defaults to PDF,
 * and the chosen app is granted read access to the content URI.
 */
fun AppCompatActivity.startIntentForFileSharing(message: String, orderReceipt: File, applicationType: String = "application/pdf") {
    AnalyticsTracker.getInstance().trackShare(this, "file", "single")
    val share = Intent(Intent.ACTION_SEND)
    share.putExtra(Intent.EXTRA_TEXT, message)
    share.type = applicationType
    share.putExtra(
        Intent.EXTRA_STREAM,
        FileProvider.getUriForFile(
            this,
            applicationContext.packageName + ".com.valritor.android.provider",
            orderReceipt
        )
    )
    share.flags = share.flags or Intent.FLAG_GRANT_READ_URI_PERMISSION
    startActivity(Intent.createChooser(share, "Share via"))
}

/**
 * Shares several images as image/jpeg with ACTION_SEND_MULTIPLE to any app that accepts them. The
 * intent is started directly, so the system's own resolver appears rather than a titled chooser.
 */
fun AppCompatActivity.startIntentForGeneralImageSharing(localpaths: List<String>) {
    AnalyticsTracker.getInstance().trackShare(this, "images", "bulk")
    val uris = localpaths.map {
        FileProvider.getUriForFile(
            this,
            applicationContext.packageName + ".com.valritor.android.provider",
            File(it)
        )!!
    }.toCollection(ArrayList())
    val shareIntent = Intent()
    shareIntent.action = Intent.ACTION_SEND_MULTIPLE
    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
    shareIntent.type = "image/jpeg"
    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
    startActivity(shareIntent)
}

/**
 * Shares plain text through a chooser; startIntentForWhatsappMessage also falls back to this when
 * no WhatsApp app is installed.
 */
fun AppCompatActivity.startIntentForGeneralTextSharing(text: String) {
    AnalyticsTracker.getInstance().trackShare(this, "general-text", "single")
    val share = Intent(Intent.ACTION_SEND)
    share.type = "text/plain"
    share.putExtra(Intent.EXTRA_SUBJECT, "Subject Here")
    share.putExtra(Intent.EXTRA_TEXT, text)
    startActivity(Intent.createChooser(share, "Share via"))
}

/**
 * Shares one video as video/mp4 through a chooser that lists any app able to receive it.
 */
fun AppCompatActivity.startIntentForGeneralVideoSharing(videoPath: String) {
    AnalyticsTracker.getInstance().trackShare(this, "general-video", "single")
    val uri = FileProvider.getUriForFile(
        this,
        applicationContext.packageName + ".com.valritor.android.provider",
        File(videoPath)
    )
    val share = Intent(Intent.ACTION_SEND)
    share.type = "video/mp4"
    share.putExtra(Intent.EXTRA_STREAM, uri)
    startActivity(Intent.createChooser(share, "Share Video!"))
}

/**
 * Offers the same caption-plus-image share as the WhatsApp version, but to every capable app
 * through the chooser.
 */
fun AppCompatActivity.startIntentForImageMessage(message: String, image: File) {
    AnalyticsTracker.getInstance().trackShare(this, "image-msg", "single")
    val share = Intent(Intent.ACTION_SEND)
    share.putExtra(Intent.EXTRA_TEXT, message)
    share.type = "image/*"
    share.putExtra(
        Intent.EXTRA_STREAM,
        FileProvider.getUriForFile(
            this,
            applicationContext.packageName + ".com.valritor.android.provider",
            image
        )
    )
    share.flags = share.flags or Intent.FLAG_GRANT_READ_URI_PERMISSION
    startActivity(Intent.createChooser(share, "Share via"))
}

/**
 * Sends an image straight to Instagram with no caption, returning after a message if Instagram is
 * not installed.
 */
fun AppCompatActivity.startIntentForInstagramImageMessage(image: File) {
    AnalyticsTracker.getInstance().trackShare(this, "instagram-image-msg", "single")
    val instagramInstalled = AppInstallChecker.isInstagramInstalled(this)
    if (!instagramInstalled) {
        showMessageWithCallback(this, "Instagram not installed")
        return
    }

    val share = Intent(Intent.ACTION_SEND)
    share.type = "image/*"
    share.setPackage("com.instagram.android")
    share.putExtra(
        Intent.EXTRA_STREAM,
        FileProvider.getUriForFile(
            this,
            applicationContext.packageName + ".com.valritor.android.provider",
            image
        )
    )
    startActivity(share)
}

/**
 * Posts message through Freshchat, labelled with tag.
 */
fun AppCompatActivity.startIntentForLiveChat(tag: String, message: String) {
    Freshchat.sendMessage(this, FreshchatMessage().setTag(tag).setMessage(message))
}

/**
 * Opens PexelActivity only when both storage permission checks return true. Because of &&, read
 * permission is checked only after write returns true. The "limit" extra passes the number of
 * images to pick, and the result returns under requestCode.
 */
fun AppCompatActivity.startIntentForPexelPhotoPicker(imageRequestCount: Int, requestCode: Int = PhotoRequestCode.PEXELS_REQUEST_CODE.requestCode) {
    if (requestPermission(
            this,
            Permission.WRITE_EXTERNAL_STORAGE
        ) && requestPermission(this, Permission.READ_EXTERNAL_STORAGE)
    ) {
        val intent = Intent(this, PexelActivity::class.java)
        intent.putExtra("limit", imageRequestCount)
        startActivityForResult(intent, requestCode)
    }
}

/**
 * Opens the Matisse gallery picker for JPEG and PNG only. It allows up to count selections shown
 * with numbers, scales thumbnails to 0.85, and loads images with Glide. Both permission requests
 * use the gallery request code, while the picker result arrives under requestId.
 */
fun AppCompatActivity.startIntentForPhotoPicker(count: Int, requestId: Int) {
    if (requestPermission(
            this,
            Permission.WRITE_EXTERNAL_STORAGE,
            PhotoRequestCode.GALLERY_REQUEST_CODE.requestCode
        ) && requestPermission(
            this,
            Permission.READ_EXTERNAL_STORAGE,
            PhotoRequestCode.GALLERY_REQUEST_CODE.requestCode
        )
    ) {
        val selection = Matisse.from(this)
            .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
        selection.countable(true)
        selection.maxSelectable(count)
        selection.restrictOrientation(-1)
        selection.imageEngine(GlideEngine())
        selection.thumbnailScale(0.85f)
        selection.forResult(requestId)
    }
}

/**
 * Picks one share function from the arguments that are set, testing branches in order so the first
 * match wins. For example, message "Hi" with asset null sends text, and message plus asset sends
 * the image with a caption. With message null, assetPaths wins over videoPath when both are given.
 * A call with asset set but message null, or with nothing set, does nothing. whatsapp chooses the
 * WhatsApp or general variant, and callback is forwarded only on the text route.
 */
fun AppCompatActivity.startIntentForSharing(phoneNumber: String? = null,
                 message: String? = null,
                 asset: File? = null,
                 assetPaths: List<String>? = null,
                 videoPath: String? = null,
                 whatsapp: Boolean = true,
                 callback: () -> Unit = {}) {
    when {
        message != null && asset == null -> {
            if (whatsapp) {
                startIntentForWhatsappMessage(phoneNumber, message, callback)
            } else {
                startIntentForGeneralTextSharing(message)
            }
        }
        message != null && asset != null -> {
            if (whatsapp) {
                startIntentForWhatsappImageMessage(phoneNumber, message, asset)
            } else {
                startIntentForImageMessage(message, asset)
            }
        }
        asset == null && assetPaths != null -> {
            if (whatsapp) {
                startIntentForWhatsappImageSharing(assetPaths)
            } else {
                startIntentForGeneralImageSharing(assetPaths)
            }
        }
        asset == null && videoPath != null -> {
            if (whatsapp) {
                startIntentForWhatsappVideoSharing(videoPath)
            } else {
                startIntentForGeneralVideoSharing(videoPath)
            }
        }
    }
}

/**
 * The sms: URI sets the recipient, and the sms_body extra prefills the text for messaging apps
 * that read it; the user still sends the message.
 */
fun AppCompatActivity.startIntentForSms(phoneNumber: String, message: String) {
    val smsIntent = Intent(Intent.ACTION_VIEW, Uri.parse("sms:$phoneNumber"))
    smsIntent.putExtra("sms_body", message)
    ContextCompat.startActivity(this, smsIntent, null)
}

/**
 * Opens the Freshchat conversation list for the current user.
 */
fun AppCompatActivity.startIntentForSupport() {
    Freshchat.showConversations(this)
}

/** Sizes the button to [size] pixels, in place of the normal and mini sizes. */
fun FloatingActionButton.setFabSize(size: Int) {
    customSize = size
}
