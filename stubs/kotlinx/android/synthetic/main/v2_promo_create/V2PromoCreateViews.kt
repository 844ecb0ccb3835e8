/*
 * Stands in for what the kotlin-android-extensions compiler plugin (removed in Kotlin 1.8) generated
 * for the layout v2_promo_create: one property per view id, found on the activity's content view.
 */
package kotlinx.android.synthetic.main.v2_promo_create

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.valritor.android.R

/**
 * Each property calls findViewById on every access, with none of the per-activity view cache that
 * the plugin kept.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.productSelectionLayout: ConstraintLayout get() = findViewById(R.id.productSelectionLayout)
val Activity.productSelectionText: TextView get() = findViewById(R.id.productSelectionText)
val Activity.productSelectionImageView: ImageView get() = findViewById(R.id.productSelectionImageView)
val Activity.addMoreProductsLayout: ConstraintLayout get() = findViewById(R.id.addMoreProductsLayout)
val Activity.addMoreProductsText: TextView get() = findViewById(R.id.addMoreProductsText)
val Activity.addMoreProductsImageView: ImageView get() = findViewById(R.id.addMoreProductsImageView)
val Activity.validOnSelection: LinearLayout get() = findViewById(R.id.validOnSelection)
val Activity.percentageAmountSelection: LinearLayout get() = findViewById(R.id.percentageAmountSelection)
val Activity.showAdvanceSettingsLayout: ConstraintLayout get() = findViewById(R.id.showAdvanceSettingsLayout)
val Activity.advanceSettingsCard: View get() = findViewById(R.id.advanceSettingsCard)
val Activity.expiryDateLayout: ConstraintLayout get() = findViewById(R.id.expiryDateLayout)
val Activity.startDateLayout: ConstraintLayout get() = findViewById(R.id.startDateLayout)
val Activity.codeValidUntilLayout: ConstraintLayout get() = findViewById(R.id.codeValidUntilLayout)
val Activity.codeStartsFromLayout: ConstraintLayout get() = findViewById(R.id.codeStartsFromLayout)
val Activity.codeValidUntilClear: ImageView get() = findViewById(R.id.codeValidUntilClear)
val Activity.codeStartsFromClear: ImageView get() = findViewById(R.id.codeStartsFromClear)
val Activity.paymentModesArrow: ImageView get() = findViewById(R.id.paymentModesArrow)
val Activity.oneTimeUseCheckbox: CheckBox get() = findViewById(R.id.oneTimeUseCheckbox)
val Activity.codeSecretCheckbox: CheckBox get() = findViewById(R.id.codeSecretCheckbox)
val Activity.codCheckbox: CheckBox get() = findViewById(R.id.codCheckbox)
val Activity.onlineCheckbox: CheckBox get() = findViewById(R.id.onlineCheckbox)
val Activity.manualCheckbox: CheckBox get() = findViewById(R.id.manualCheckbox)
