/*
 * Lets the seller enter a Facebook Pixel ID and save it. onCreate colours the status bar and
 * toolbar from the launching intent, fills the input field from the stored meta record, shows help
 * text in a RecyclerView, and wires up the save and back buttons. Saving checks the field, writes
 * the ID through the view model on the IO dispatcher, and closes the screen only after that write
 * returns.
 */
package com.valritor.android.valritor_platform

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.viewmodel.MetaViewModel
import com.valritor.android.valritor_platform.apps.PlatformDescriptionSectionAdapter as PlatformDescriptionAdapter
import com.valritor.android.valritor_platform.apps.PlatformDescriptionSection
import com.valritor.android.valritor_platform.apps.PlatformDescriptionSectionPoint
import com.valritor.android.valritor_platform.apps.PlatformPointType
import com.valritor.android.enquiries.MetaRepository
import com.valritor.android.store.safeLaunchMaterial
import com.valritor.android.uiComponents.InputFieldHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FBPixelActivity : AppCompatActivity() {
    val viewModel: MetaViewModel by viewModels()
    val settings: MetaRepository by lazy {
        MetaRepository.getInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_f_b_pixel)
        // Both colours arrive as strings in the launching intent, but only primaryColor is read
        // below. Color.parseColor accepts forms such as "#RRGGBB" or a colour name.
        val primaryColor = intent.getStringExtra("primaryColor")
        val secondaryColor = intent.getStringExtra("secondaryColor")
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.parseColor(primaryColor)
        val toolbar = findViewById<ConstraintLayout>(R.id.toolbar_layout)
        toolbar.setBackgroundColor(Color.parseColor(primaryColor))
        val editTextCard = findViewById<ConstraintLayout>( R.id.editTextCard)
        // If the repository has no meta record, onCreate stops here. The input field, help list
        // and both click listeners are then never set up, so the screen does nothing.
        val meta = settings.getMeta() ?: return
        // The field starts with the Pixel ID already stored in the meta record, so reopening the
        // screen shows the saved value.
        val fbPixelHelper = InputFieldHelper(this, editTextCard, "Pixel ID", value = meta.fbPixel)
        fbPixelHelper.setup()
        val buttonCard = findViewById<ConstraintLayout>( R.id.buttonCardStripMaterial)
        val primaryButtonMaterial = buttonCard.findViewById<Button>( R.id.primaryButtonMaterial)
        val errorText = buttonCard.findViewById<TextView>( R.id.errorText)
        val recyclerView = findViewById<RecyclerView>( R.id.recyclerView)
        val backArrow = findViewById<ImageView>( R.id.arrowLeft)
        val items = ArrayList<PlatformDescriptionSection>()
        // One help section with two dotted points. PlatformDescriptionAdapter draws it in the
        // vertical list set up below.
        items.add(
            PlatformDescriptionSection("Where to find your Pixel ID",
                mutableListOf(
                    PlatformDescriptionSectionPoint("Facebook pixel is available in your facebook business manager.", PlatformPointType.DOT),
                    PlatformDescriptionSectionPoint("Go to your business manager and copy your pixel Id. You can also generate one if not already present.", PlatformPointType.DOT)
                )
            ))
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = PlatformDescriptionAdapter(this, items)
        primaryButtonMaterial.setOnClickListener {
            viewModel.safeLaunchMaterial(this, buttonCard) {
                // If the field fails validation, an inline message appears under the button and
                // the screen stays open with nothing saved.
                if (!fbPixelHelper.validate()) {
                    errorText.text = "Please enter this"
                    return@safeLaunchMaterial
                }
                // The save runs on the IO dispatcher and suspends this block, so finish() below
                // runs only after savePixelId returns.
                withContext(Dispatchers.IO) {
                    viewModel.savePixelId(this@FBPixelActivity, fbPixelHelper.getText())
                }
                finish()
            }
        }
        // The back arrow closes the screen without saving, so any typed Pixel ID is lost.
        backArrow.setOnClickListener {
            finish()
        }
    }
}
