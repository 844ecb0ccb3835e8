/*
 * Shows the list of promo offers and a button to create a new one. onCreate sets the layout and
 * calls setUp, which launches a coroutine in the view model's scope. That coroutine loads the
 * promos first and only then builds the adapter and wires the button. setupToolbar runs right
 * after the launch, so the toolbar may be ready before the load finishes. onResume refreshes the
 * list, but only once the adapter exists.
 */
package com.valritor.android.promo_code

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.ResourceIds
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.common.ViewUtilities
import com.valritor.android.common.firebase.ConfigStore
import com.valritor.android.enquiries.MetaRepository
import com.valritor.android.enquiries.StoreRepository
import com.valritor.android.enquiries.user.UserInfoViewModel
import kotlinx.coroutines.launch

class PromoActivity : AppCompatActivity() {
    /**
     * Assigned only inside the coroutine in setUp, so it stays uninitialized until the promo load
     * returns.
     */
    lateinit var adapter: PromoCodeAdapter
    /**
     * This lookup and the ones below run on first access rather than when the activity is
     * constructed.
     */
    private val offerServiceLazy by lazy { StoreRepository.get() }
    private val analyticsHelperLazy by lazy { MetaRepository.get() }
    private val productStoreLazy by lazy { UserInfoViewModel.get() }
    private val repositoryLazy by lazy { PromosRepo.get() }
    private val analyticsLazy by lazy { AnalyticsTracker.get() }
    private val firebaseLazy by lazy { ConfigStore.get() }
    /**
     * Scoped to this activity, so its viewModelScope survives configuration changes and is
     * cancelled when the activity finishes for good.
     */
    private val viewModelLazy by viewModels<PromoViewModel2>()

    private fun setupRecyclerView() {
        adapter = PromoCodeAdapter(this)
        findViewById<RecyclerView>(R.id.emptyRecyclerView)?.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
            // Drops any views cached in the pool so none are reused with the new adapter.
            it.recycledViewPool.clear()
        }
    }

    fun setUp() {
        getViewModel().viewModelScope.launch {
            // Awaited before the list and button are set up, so both the adapter and the empty
            // check below see the loaded promos.
            getRepository().loadPromos(PromosRepo.sessionKey(), false)
            setupRecyclerView()
            val button = findViewById<AppCompatButton>(R.id.newOfferButton)
            // Without any promos the button for a new offer is hidden
            if(getRepository().currentPromos().isNullOrEmpty()){
                button.visibility = View.GONE
            }
            // The listener is attached even when the button was hidden above.
            button.setOnClickListener {
                val intent = Intent(this@PromoActivity, PromoCreateActivity::class.java)
                intent.putExtra("isEdit", false)
                startActivity(intent)
            }
        }

    }

    fun setupToolbar() {
        val toolbarLayout = findViewById<Toolbar>(R.id.toolbarLayout)
        ViewUtilities.prepareViews(toolbarLayout)
        setSupportActionBar(toolbarLayout)
        supportActionBar?.show()
        supportActionBar?.title = getString(R.string.offers_and_promotions)
        // An empty string clears any subtitle the action bar already showed.
        supportActionBar?.subtitle = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbarLayout.setNavigationOnClickListener { onBackPressed() }
        // Tinting is skipped when no view with this id is found or it has no navigation icon.
        findViewById<Toolbar>(ResourceIds.toolbar)?.navigationIcon?.let {
            ViewUtilities.tintIcon(
                it, this, R.color.freshchat_white
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.v2_promo_fragment)
        setUp()
        setupToolbar()
    }

    override fun onResume() {
        // On the first resume after onCreate the load may still be pending, and reading adapter
        // then would throw.
        if (this::adapter.isInitialized) {
            adapter.notifyDataSetChanged()
        }
        super.onResume()
    }

    private fun getRepository() = repositoryLazy

    fun getViewModel() = viewModelLazy
}
