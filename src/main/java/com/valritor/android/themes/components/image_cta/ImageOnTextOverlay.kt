/*
 * The image call-to-action editor (component TEXT_OVERLAY_IMAGE): a photo with a title and a button
 * text over it, and what the button opens. Given a componentId extra it loads that component. The
 * photo comes from the photo picker, the action from ImageCtaViewModel, and Save hands the
 * component to ThemeViewModel, which stores it and queues the new photo's upload (UploadWorker).
 */
package com.valritor.android.themes.components.image_cta

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.facebook.drawee.view.SimpleDraweeView
import com.valritor.android.R
import com.valritor.android.common.ui.loadItemPhoto
import com.valritor.android.common.ui.showMessage
import com.valritor.android.store.PhotoViewModel
import com.valritor.android.themes.components.core.Component
import com.valritor.android.themes.components.core.ThemeViewModel
import com.valritor.android.themes.components.theme_router.ThemeActionViewModel

class ImageOnTextOverlay : AppCompatActivity() {
    private val themeViewModel by viewModels<ThemeViewModel>()
    private val photoViewModel by viewModels<PhotoViewModel>()
    private val ctaViewModel by viewModels<ImageCtaViewModel>()
    private val actionViewModel by viewModels<ThemeActionViewModel>()
    private var component: Component? = null
    private var imageCta = Component.ImageCtaData()
    private var pageId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.image_cta_editor)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarLayout))
        supportActionBar?.title = "Image Action"
        pageId = intent.getStringExtra("pageId")
        findViewById<SimpleDraweeView>(R.id.imageIcon).setOnClickListener {
            photoViewModel.showSourceSelection(this, 1, Pair(3f, 1f))
        }
        findViewById<TextView>(R.id.actionText).setOnClickListener {
            ctaViewModel.fetchAction(this, imageCta, it as TextView)
        }
        findViewById<Button>(R.id.primaryButton).setOnClickListener { save() }
        val componentId = intent.getStringExtra("componentId")
        if (componentId == null) bind()
        else themeViewModel.fetchComponent(componentId, pageId).observe(this, Observer {
            component = it
            imageCta = it.imageCtaData
            bind()
        })
    }

    private fun bind() {
        findViewById<EditText>(R.id.titleInput).setText(imageCta.title)
        findViewById<EditText>(R.id.buttonTextInput).setText(imageCta.buttonText)
        imageCta.photo?.let { findViewById<SimpleDraweeView>(R.id.imageIcon).loadItemPhoto(it) }
        imageCta.action?.let { findViewById<TextView>(R.id.actionText).text = actionViewModel.describeAction(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        photoViewModel.onPhotoResult(this, requestCode, resultCode, data).firstOrNull()?.let {
            imageCta.photo = it
            // Only the photo is shown again; the typed title and button text stay.
            findViewById<SimpleDraweeView>(R.id.imageIcon).loadItemPhoto(it)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /** A title and a photo are required; the component keeps the loaded id and order. */
    private fun save() {
        imageCta.title = findViewById<EditText>(R.id.titleInput).text.toString()
        imageCta.buttonText = findViewById<EditText>(R.id.buttonTextInput).text.toString()
        when {
            imageCta.title.isNullOrBlank() -> showMessage(this, "Title is required")
            imageCta.photo == null -> showMessage(this, "Please add a photo")
            else -> themeViewModel.saveComponent(this, Component(
                componentId = component?.componentId, orderId = component?.orderId,
                componentType = Component.ThemeComponentType.TEXT_OVERLAY_IMAGE, imageCtaData = imageCta
            ), pageId)
        }
    }
}
