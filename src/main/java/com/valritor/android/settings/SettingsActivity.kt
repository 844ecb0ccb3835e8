/*
 * Builds the store settings screen, where each row is a layout filled in by the shared
 * SettingsItemBuilder and given a click handler that opens a screen through SearchNavigator.
 * onCreate fills every row once and then sets up the toolbar. The store-status and working-hours
 * rows read the current Meta from MetaRepository, and onResume rebuilds them so they match the
 * stored Meta each time the screen returns. Flipping the ordering switch changes that Meta, sends
 * it through MetaViewModel, and then re-runs the same setup on the main thread.
 */
package com.valritor.android.settings

import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.valritor.android.R
import com.valritor.android.viewmodel.MetaViewModel
import com.valritor.android.common.CommonService
import com.valritor.android.common.Screen
import com.valritor.android.common.ViewUtilities.ViewUtils
import com.valritor.android.enquiries.MetaRepository
import com.valritor.android.models.Meta
import com.valritor.android.onboarding.LoginViewModel
import com.valritor.android.search.SearchNavigator
import com.valritor.android.store.safeLaunchSwitch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.LanguageSelectionSheet

class SettingsActivity : AppCompatActivity() {
    /**
     * Activity-scoped view model, used here only to launch and persist the ordering-switch update.
     */
    val viewModel: MetaViewModel by viewModels()
    /**
     * One builder fills every row, and it is reused across rebuilds.
     */
    private val rowRenderer = SettingsItemBuilder()
    /**
     * Created once per activity, and the Meta is re-read from it on every setup call.
     */
    private val store = MetaRepository.create()

    /**
     * Used only to turn stored start and end times into display text for the working-hours
     * subtitle.
     */
    val formatter: CommonService by lazy { CommonService.getInstance() }

    private fun setUpLogout() {
        // This local LoginViewModel shadows the activity's MetaViewModel field within this method.
        val viewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        val logoutTextView = findViewById<TextView>(R.id.logoutText)
        logoutTextView.setOnClickListener {
            viewModel.showLogoutOptions(this, logoutTextView)
        }
    }

    private fun setUpWorkingHours() {
        // Without a stored Meta the method returns early, so neither the status row nor the
        // working-hours row is filled and no listener is attached.
        val meta = store.getMeta() ?: return

        val allowOrderingOption = findViewById<ConstraintLayout>(R.id.workingHoursSwitch)
        val workingHoursOption = findViewById<ConstraintLayout>(R.id.settingsWorkingHours)
        val allowOrderingSwitchLayout = allowOrderingOption.findViewById<ConstraintLayout>(R.id.switchWithFeedback)
        val allowOrderingSwitch = allowOrderingSwitchLayout.findViewById<SwitchCompat>(R.id.switchButton)
        val settingsWorkingHours = findViewById<ConstraintLayout>(R.id.settingsWorkingHours)

        // Green means orders are being accepted and red means they are not; the same test picks
        // the subtitle, the switch state and the tints below.
        val textColor = if (meta.storeTimings.isOrderingAllowed) R.color.secondaryGreen else R.color.secondaryRed
        rowRenderer.build(
            context = allowOrderingOption,
            title = this.getString(R.string.store_status),
            subtitle = if (meta.storeTimings.isOrderingAllowed) this.getString(R.string.accepting_orders) else this.getString(R.string.not_accepting_orders),
            leftIcon = null,
            rightIcon = null,
            switchChecked = meta.storeTimings.isOrderingAllowed,
            textColor = textColor,
            showSwitch = true
        )

        allowOrderingSwitch.isChecked = meta.storeTimings.isOrderingAllowed

        if (meta.storeTimings.isOrderingAllowed) {
            allowOrderingSwitch.trackTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.secondaryGreenLight))
            allowOrderingSwitch.thumbTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.secondaryGreen))
            // The working-hours row is shown only while ordering is allowed, because scheduling
            // has no effect on a store that is turned off.
            ViewUtils.showAll(workingHoursOption)
        } else {
            allowOrderingSwitch.trackTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.secondaryRedLight))
            allowOrderingSwitch.thumbTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.secondaryRed))
            ViewUtils.hide(workingHoursOption)
        }

        // Each call installs a new listener and replaces any listener attached by an earlier
        // rebuild.
        allowOrderingSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.safeLaunchSwitch(this, allowOrderingSwitchLayout) {
                // The Meta object read above is changed in place and then passed to
                // updateOrdering, so the saved record and the one used for the rebuild are the
                // same.
                meta.storeTimings.isOrderingAllowed = isChecked
                viewModel.updateOrdering(this@SettingsActivity, meta)
                // The rebuild touches views, so it is switched to the main thread. It re-reads the
                // Meta and recolours the switch, subtitle and row visibility to match the new
                // state.
                withContext(Dispatchers.Main) {
                    setUpWorkingHours()
                }
            }
        }

        val storeTiming = meta.storeTimings
        val calendar = Calendar.getInstance()
        // dayTimings starts on Monday
        val day = when (calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.MONDAY -> 0
            Calendar.TUESDAY -> 1
            Calendar.WEDNESDAY -> 2
            Calendar.THURSDAY -> 3
            Calendar.FRIDAY -> 4
            Calendar.SATURDAY -> 5
            Calendar.SUNDAY -> 6
            else -> -1
        }
        // If schedules are disabled, the list does not hold 7 days, or today is closed, the
        // subtitle keeps this default text.
        var settingsWorkingHoursSubtitle = this.getString(R.string.turn_store_on_off_at_scheduled_times)
        if (storeTiming.isBusinessHoursEnabled && storeTiming?.dayTimings?.size == 7) {
            // This requires a non-null entry for today, and the `!!` throws if that slot is null.
            val todayTiming = meta.storeTimings.dayTimings[day]!!
            val isTodayOpen = todayTiming.isOpen()
            val startTime = todayTiming.startHour
            val endTime = todayTiming.endHour
            calendar.timeInMillis = System.currentTimeMillis()
            // The time is compared as text, so the comparisons below follow clock order only while
            // both sides are zero-padded 24-hour values, e.g. "09:30" < "18:00".
            val currentTime = SimpleDateFormat("HH:mm", Locale.US).format(calendar.time)

            // Example with start "09:00" and end "18:00": at "12:00" the first branch reports
            // closing at 18:00, at "07:00" the second reports opening at 09:00, and at "20:15" the
            // third looks at tomorrow.
            if (isTodayOpen && currentTime >= startTime && currentTime < endTime) {
                settingsWorkingHoursSubtitle = "${this.getString(R.string.store_will_turn_off_today_at)} ${formatter.formatTime(endTime)}"
            } else if (isTodayOpen && currentTime <= startTime) {
                settingsWorkingHoursSubtitle = "${this.getString(R.string.store_will_turn_on_today_at)} ${formatter.formatTime(startTime)}"
            } else if (isTodayOpen && currentTime >= endTime) {
                // Modulo 7 wraps Sunday (6) round to Monday (0).
                val tomorrowTiming = meta.storeTimings.dayTimings[(day + 1) % 7]!!
                settingsWorkingHoursSubtitle = if (tomorrowTiming.isOpen()) {
                    "${this.getString(R.string.store_will_turn_on_tomorrow_at)} ${formatter.formatTime(tomorrowTiming.startHour)}"
                } else {
                    this.getString(R.string.store_is_closed_tomorrow)
                }
            }
        }
        rowRenderer.build(
            context = workingHoursOption,
            title = this.getString(R.string.set_working_hours),
            subtitle = settingsWorkingHoursSubtitle,
            leftIcon = R.drawable.v2_working_hours_24dp,
            rightIcon = if (meta.storeTimings.isBusinessHoursEnabled) R.drawable.v2_chevron_right else R.drawable.v2_ic_plus_black_16dp,
            switchChecked = false,
        )

        // This is the same row as workingHoursOption, looked up again by the same id, so tapping
        // anywhere on it opens the working-hours screen.
        settingsWorkingHours.setOnClickListener {
            SearchNavigator.navigate(this, Screen.WORKING_HOURS)
        }
    }

    /**
     * The layout passed in is both the row being filled and its click target, the same as in the
     * other setUp… row methods.
     */
    fun setUpAdvanceSettings(view: ConstraintLayout) {
        rowRenderer.build(
            context = view,
            title = this.getString(R.string.premium_options),
            subtitle = this.getString(R.string.premium_options_description),
            leftIcon = R.drawable.v2_illustration_advanced_settings,
            switchChecked = false,
        )

        view.setOnClickListener {
            SearchNavigator.navigate(this, Screen.ADVANCE_SETTINGS)
        }
    }

    fun setUpCheckoutSettings(view: ConstraintLayout) {
        rowRenderer.build(
            context = view,
            title = this.getString(R.string.checkout_questions),
            subtitle = this.getString(R.string.checkout_settings_description),
            leftIcon = R.drawable.v2_illustration_checkout_settings,
        )

        view.setOnClickListener {
            SearchNavigator.navigate(this, Screen.CHECKOUT_SETTINGS)
        }
    }

    fun setUpDeliverySettings(view: ConstraintLayout) {
        rowRenderer.build(
            context = view,
            title = this.getString(R.string.delivery_settings),
            subtitle = this.getString(R.string.delivery_settings_description),
            leftIcon = R.drawable.v2_illustration_delivery_settings,
        )

        view.setOnClickListener {
            SearchNavigator.navigate(this, Screen.DELIVERY_SETTINGS)
        }
    }

    fun setUpDocumentVerification(view: ConstraintLayout) {
        rowRenderer.build(
            context = view,
            title = this.getString(R.string.document_verification),
            subtitle = this.getString(R.string.upload_if_asked_by_am),
            leftIcon = R.drawable.v2_id_card,
            switchChecked = false,
        )

        view.setOnClickListener {
            SearchNavigator.navigate(this, Screen.VERIFICATION)
        }
    }

    fun setUpLanguageSelection(view: ConstraintLayout) {
        // Without a stored Meta the language row is left unfilled and gets no click handler.
        val storeMeta = store.getMeta() ?: return
        val icon = view.findViewById<ImageView>(R.id.settingsNavigation)
        val sheet = LanguageSelectionSheet()
        // The language entries are pairs whose second value is matched against the stored language
        // code. The first value is shown, with "English" when nothing matches.
        val currentLanguage = sheet.languages.firstOrNull { it.second == storeMeta.language }?.first ?: "English"
        rowRenderer.build(
            context = view,
            title = this.getString(R.string.language),
            subtitle = currentLanguage,
            leftIcon = R.drawable.v2_language_24dp,
            switchChecked = false,
        )

        // The same sheet instance is shown each time, and the tag names it in the fragment
        // manager.
        view.setOnClickListener {
            sheet.show(supportFragmentManager, "LanguageSelectionBottomSheet")
        }
    }

    fun setUpToolbar() {
        val toolbarLayout = findViewById<Toolbar>(R.id.toolbarLayout)
        ViewUtils.showAll(toolbarLayout)
        // The toolbar has to be installed as the action bar before supportActionBar is non-null
        // for the calls below.
        setSupportActionBar(toolbarLayout)
        supportActionBar?.show()
        supportActionBar?.setTitle(this.getString(R.string.store_settings))
        supportActionBar?.setSubtitle("")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbarLayout.setNavigationOnClickListener { onBackPressed() }
        // The navigation icon exists only after the action-bar setup above, so it is tinted last.
        findViewById<Toolbar>(R.id.toolbarLayout)?.navigationIcon?.let { ViewUtils.tint(it, this, R.color.freshchat_white) }
    }

    fun setUpNotificationSettings(view: ConstraintLayout) {
        val icon = view.findViewById<ImageView>(R.id.settingsNavigation)
        // The title is empty and the label goes in the subtitle slot, unlike the other rows.
        rowRenderer.build(
            context = view,
            title = "",
            subtitle = this.getString(R.string.notification_settings),
            leftIcon = R.drawable.v2_bell_24dp,
        )

        view.setOnClickListener {
            SearchNavigator.navigate(this, Screen.NOTIFICATION_SETTINGS)
        }
    }

    fun setUpPaymentSettings(view: ConstraintLayout) {
        rowRenderer.build(
            context = view,
            title = this.getString(R.string.payment_settings),
            subtitle = this.getString(R.string.payment_settings_description),
            leftIcon = R.drawable.v2_illustration_payment_settings,
        )

        view.setOnClickListener {
            SearchNavigator.navigate(this, Screen.PAYMENT_SETTINGS)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById call, because every setup method below
        // looks up its row from it.
        setContentView(R.layout.settings)
        setUpPaymentSettings(findViewById(R.id.paymentSettingsOption))
        setUpDeliverySettings(findViewById(R.id.deliverySettingsOption))
        setUpCheckoutSettings(findViewById(R.id.checkoutSettingsOption))
        setUpDocumentVerification(findViewById(R.id.documentVerificationOption))
        setUpNotificationSettings(findViewById(R.id.notificationSettings))
        setUpLanguageSelection(findViewById(R.id.settingsLanguageSelection))
        setUpAdvanceSettings(findViewById(R.id.advanceSettingsOption))
        // This first run is repeated straight away by onResume, which follows onCreate, so the row
        // is built twice on launch.
        setUpWorkingHours()
        setUpLogout()
        setUpToolbar()
    }

    override fun onResume() {
        super.onResume()
        // This re-reads the Meta so changes saved elsewhere, such as on the working-hours screen,
        // appear when the user comes back.
        setUpWorkingHours()
    }
}
