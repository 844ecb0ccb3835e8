/*
 * Shows and edits a store's weekly opening hours. onCreate reads the current store's meta from the
 * StoreRepository and passes its day timings to WorkingHoursAdapter. The business-hours switch
 * shows or hides the list. The primary button copies the adapter's timings and the switch state
 * back into that same meta object, saves it through MetaViewModel on the IO dispatcher, and then
 * closes the screen.
 */
package com.valritor.android.settings

import android.os.Bundle
import android.widget.Button
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.ResourceIds
import com.valritor.android.viewmodel.MetaViewModel
import com.valritor.android.common.ViewUtilities.hide
import com.valritor.android.common.ViewUtilities.show
import com.valritor.android.enquiries.StoreRepository
import com.valritor.android.models.Meta
import com.valritor.android.store.safeLaunch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WorkingHoursActivity: AppCompatActivity() {

    val viewModel: MetaViewModel by viewModels()
    /**
     * Resolved lazily, so the holder is only queried when onCreate first asks for the current
     * store.
     */
    val storeSession: StoreRepository by lazy { StoreRepository.StoreHolderFactory.getInstance() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_working_hours)
        this.setupToolbar(this)

        val workingHoursRecyclerView = findViewById<RecyclerView>(ResourceIds.workTimingsRecyclerView)
        workingHoursRecyclerView.layoutManager = LinearLayoutManager(this)
        // With no current store or no meta, onCreate stops here after the layout and toolbar are
        // set up, so no adapter, button or switch listener is attached.
        val store = storeSession.currentStore() ?: return
        val meta = store.meta ?: return
        // With no stored timings, every day of the week defaults to 10:00-20:00
        val storedDayTimings = if (meta.storeTimings.dayTimings.isEmpty()) listOf<Meta.DayTiming>()
        .toMutableList().apply {
            repeat(7) {
             add(Meta.DayTiming("10:00","20:00"))
            }
        }.toList() else meta.storeTimings.dayTimings
        val workingHoursAdapter = WorkingHoursAdapter(this,dayTimings = storedDayTimings)
        findViewById<RecyclerView>(ResourceIds.workTimingsRecyclerView).adapter = workingHoursAdapter
        // A fresh object replaces meta.storeTimings on save. Only dayTimings and
        // businessHoursEnabled are filled in below; every other field keeps whatever the
        // no-argument constructor gives it.
        val storeOrderingInfo = Meta.StoreOrderingInfo()

        val primaryButton = findViewById<Button>(R.id.primaryButton)
        val buttonCard = findViewById<ConstraintLayout>(R.id.buttonCard)
        primaryButton.setOnClickListener {
            safeLaunch(viewModel, this, buttonCard, "") {
                // Timings are read from the adapter at click time, so edits made in the list after
                // onCreate are included.
                storeOrderingInfo.dayTimings = workingHoursAdapter.getDayTimings() as MutableList<Meta.DayTiming>
                storeOrderingInfo.isBusinessHoursEnabled = findViewById<SwitchCompat>(ResourceIds.businessHoursSwitch).isChecked
                meta.storeTimings = storeOrderingInfo
                // The save runs on the IO dispatcher. onBackPressed is reached only after
                // withContext returns, so the screen closes once saving has finished, and it stays
                // open if saveTimings throws.
                withContext(Dispatchers.IO) {
                    viewModel.saveTimings(this@WorkingHoursActivity, meta)
                }
                onBackPressed()
            }
        }

        val closeBtn = findViewById<AppCompatButton>(ResourceIds.closeButton)
        closeBtn.setOnClickListener {
            onBackPressed()
        }

        val businessHoursSwitch = findViewById<SwitchCompat>(ResourceIds.businessHoursSwitch)
        // The switch starts from the stored flag, and the list is shown only when that flag is
        // true.
        businessHoursSwitch.isChecked = meta.storeTimings.isBusinessHoursEnabled
        if (businessHoursSwitch.isChecked) {
            show(findViewById<RecyclerView>(ResourceIds.workTimingsRecyclerView))
        }

        // Later toggles keep the list visibility in step with the switch.
        businessHoursSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) show(findViewById<RecyclerView>(ResourceIds.workTimingsRecyclerView))
            else findViewById<RecyclerView>(ResourceIds.workTimingsRecyclerView).hide()
        }

    }

    /**
     * The parameter is not read; the calls act on this activity.
     */
    private fun setupToolbar(workingHoursActivity: AppCompatActivity) {
        val toolbar = findViewById<Toolbar>(R.id.toolbarLayout)
        show(toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.show()
        supportActionBar?.setTitle(getString(R.string.working_hours))
        supportActionBar?.setSubtitle("")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { _ -> onBackPressed() }
    }
}
