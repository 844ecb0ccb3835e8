/*
 * Shows a single enquiry as a preference screen. onCreatePreferences reads the enquiryId argument,
 * inflates an empty preference XML and calls loadEnquiry. loadEnquiry shows the toolbar progress
 * bar and observes the enquiry through EnquiryViewModel. The first non-null emission builds a
 * customer category, an enquiry category and a contact row. The populated flag keeps that build to
 * a single pass for the fragment's lifetime.
 */
package com.valritor.android.stats

import android.content.Context
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.viewmodel.EnquiryViewModel
import com.valritor.android.common.preferences.addCustomerContactPreference
import com.valritor.android.common.preferences.addPreferenceWithIconAndSummary
import com.valritor.android.common.preferences.addSimplePreference
import com.valritor.android.common.preferences.loadItemPhotoDrawable
import com.valritor.android.common.ViewUtilities
import com.valritor.android.enquiries.MetaRepository
import com.valritor.android.models.Enquiry

class EnquiryDetailsFragment : PreferenceFragmentCompat() {

    private val metaRepository = MetaRepository.get()
    /**
     * Stays empty until onCreatePreferences copies the enquiryId argument into it.
     */
    private var enquiryId: String = ""
    /**
     * Set on the first populate; later emissions from the observed enquiry are ignored.
     */
    private var populated: Boolean = false
    val analytics: AnalyticsTracker by lazy {
        AnalyticsTracker.get()
    }

    private fun populateEnquiry(enq: Enquiry) {
        // Returning here stops a repeat emission from appending a second copy of every category to
        // the screen.
        if (populated) return
        val loader: ProgressBar? = activity?.findViewById(R.id.progress_toolbar)
        if (loader != null) {
            ViewUtilities.hide(loader)
        }
        // This is set before any preference is added, so the guard holds even if the observer
        // fires again during the build.
        populated = true
        // This is a separate view model built from the emitted enquiry, not the instance obtained
        // from ViewModelProviders in loadEnquiry.
        val vm = EnquiryViewModel(enq)
        val userCategory = PreferenceCategory(preferenceScreen.context).apply {
            layoutResource = R.layout.category_header
            title = getString(R.string.about_user)
        }

        preferenceScreen.addPreference(userCategory)

        userCategory.addSimplePreference(getString(R.string.phone_number), enq.phone)

        if (enq.name.isNotEmpty()) {
            userCategory.addSimplePreference(getString(R.string.name), enq.name)
        }

        if (enq.email.isNotEmpty()) {
            userCategory.addSimplePreference(getString(R.string.email), enq.email)
        }

        // An unread enquiry is marked read and saved once, while it is opened; already-read
        // enquiries cause no write.
        if (!enq.hasRead) {
            enq.hasRead = true
            vm.updateEnquiryReadStatus(enq)
        }

        val enquiryCategory = PreferenceCategory(preferenceScreen.context).apply {
            layoutResource = R.layout.category_header
            title = getString(R.string.enquiry)
        }

        preferenceScreen.addPreference(enquiryCategory)

        val photo = vm.photo
        enquiryCategory.addPreferenceWithIconAndSummary(
                vm.title,
                loadItemPhotoDrawable(activity as Context, photo),
                enq.msg
        )

        // The lambda runs on tap: it changes the status through the view model, then records a
        // "use" event labelled "status".
        enquiryCategory.addSimplePreference("Status: ${vm.repliedStatus}", "Tap to change", true) {
            vm.changeEnquiryStatus(activity as AppCompatActivity, it)
            analytics.trackServiceOperation(enquiryCategory.context, "use", "", "status", "")
        }

        // takeLast(10) keeps the last ten characters, so "+919876543210" becomes "9876543210";
        // shorter numbers pass through unchanged.
        preferenceScreen.addCustomerContactPreference(
                enq.phone.takeLast(10),
                activity as AppCompatActivity,
                vm.replyMessage
        )
    }

    fun loadEnquiry() {
        val loader: ProgressBar? = activity?.findViewById(R.id.progress_toolbar)
        if (loader != null) {
            ViewUtilities.show(loader)
        }
        // The fragment is the lifecycle owner, so updates stop with it, and null emissions are
        // skipped.
        ViewModelProviders
                .of(this)
                .get(EnquiryViewModel::class.java)
                .getEnquiryById(enquiryId)
                .observe(this, Observer { enq ->
                    if (enq != null) {
                        populateEnquiry(enq)
                    }
                })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Adds a vertical divider between the rows of the preference list.
        listView.addItemDecoration(DividerItemDecoration(activity, RecyclerView.VERTICAL))
    }

    override fun onCreatePreferences(bundle: Bundle?, rootKey: String?) {
        // This throws if the fragment has no arguments. If there is no enquiryId, nothing is
        // inflated or loaded and the screen stays blank.
        val passed = this.arguments!!
        val id = passed.getString("enquiryId")
        if (id != null) {
            enquiryId = id
            setPreferencesFromResource(R.xml.preferences_empty, rootKey)
            loadEnquiry()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
