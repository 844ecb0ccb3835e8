/*
 * Shows the store's pages in a bottom sheet and passes the chosen page's id to the host activity.
 * onViewCreated observes the repository's store: each non-null value rebuilds the list through
 * showPages, and a null one only shows a message. The Select button takes the first position the
 * adapter marks selected. It calls the host's GeneralBottomSheetCallback with "PAGE" and a pageId
 * map. That position indexes pageRepository.cachedValue's pages, so it must line up with the list
 * the adapter was given.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.common.ui.UiExtensions
import com.valritor.android.pages.Page
import com.valritor.android.pages.PageRepository
import com.valritor.android.uiComponents.GeneralBottomSheetCallback
import com.valritor.android.viewmodel.ActivityResolver
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PageBottomListSheet : BottomSheetDialogFragment() {
    val pageRepository = PageRepository.get()
    private val analytics by lazy { AnalyticsTracker.getInstance() }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.v2_switch_store_bottomsheet, container, false);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UiExtensions.setCurvedBackground(this, view)
        view.findViewById<ImageView>(R.id.cross).setOnClickListener{this.dismiss()}
        // A host that is not an AppCompatActivity fails this cast.
        val context = this.activity as AppCompatActivity
        context.let {
            // Observing with the sheet as lifecycle owner stops updates once the sheet is
            // destroyed. Every emission makes a fresh adapter, which drops any selection.
            pageRepository.observeStore().observe(this, Observer {
                if(it == null) {
                    UiExtensions.showMessage(context, "No pages found. Please create a page")
                    return@Observer
                } else {
                    showPages(view, it.pages)
                }
            })
        }
    }

    fun showPages(view: View, pages : List<Page>) {
        (ActivityResolver.resolve(view.context))?.let {
            val recyclerView = view.findViewById<RecyclerView>(R.id.storesRecylcerView)
            val heading = view.findViewById<TextView>(R.id.title)
            heading.text = "Select a page"
            val adapter = PageSelectAdapter(it, pages)
            recyclerView.adapter = adapter
            // context here is the fragment's own context, not the local from onViewCreated.
            recyclerView.layoutManager = LinearLayoutManager(context)
            val buttonCard = view.findViewById<ConstraintLayout>(R.id.buttonCard)
            val primaryButton = buttonCard.findViewById<Button>(R.id.primaryButton)
            val errorText = buttonCard.findViewById<TextView>(R.id.errorText)
            primaryButton.text = "Select"
            primaryButton.setOnClickListener {
                if(adapter.selectedPositions.isEmpty()) {
                    errorText.text = "Please select the store to switch"
                } else {
                    // For selectedPositions {2=…} this takes 2 and sends the id of
                    // cachedValue.pages[2], or "" when that id is null. The host must implement
                    // GeneralBottomSheetCallback.
                    val position = adapter.selectedPositions.keys.first()
                    (context as GeneralBottomSheetCallback).callBack("PAGE", "", this, buttonCard, hashMapOf("pageId" to (pageRepository.cachedValue!!.pages[position].id ?: "")))
                }
            }
        }
    }
}
