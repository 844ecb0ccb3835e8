/*
 * Shows a bottom sheet where the user searches images, picks some from a three-column paged grid,
 * and reports the picks through the helper. Views are bound first. setUp then wires an
 * activity-scoped PexelViewModel, the search field's touch and send actions, and the confirm
 * button, and it runs a first search from the searchText argument. Each search asks the view model
 * for a new paged list and then for its load state, which switches between the progress bar, the
 * grid and the empty text. The helper's selection controls the button's visibility and label, and
 * the button turns the picks into URLs or downloaded paths before closing the sheet.
 */
package com.valritor.android.pexel

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.SingleObservation
import com.valritor.android.common.ui.hideViews
import com.valritor.android.common.ui.setCurvedBackground
import com.valritor.android.common.ui.showViews
import com.valritor.android.models.RecommendedImage
import com.valritor.android.store.StoreActions
import com.valritor.android.uiComponents.InputField
import com.valritor.android.viewmodel.ActivityResolver
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PexelBingImageBottomSheet : BottomSheetDialogFragment() {
    lateinit var recyclerView: RecyclerView
    lateinit var progressBar: ProgressBar
    lateinit var searchListAdapter: SearchListAdapter
    lateinit var pexelViewModel: PexelViewModel
    lateinit var buttonCard: ConstraintLayout
    lateinit var button: AppCompatButton
    lateinit var divider: View
    lateinit var emptyView: TextView
    lateinit var searchView: ConstraintLayout
    lateinit var searchViewEditText: EditText
    lateinit var searchViewHelper: InputField
    private val searchResults = SingleObservation<PagedList<RecommendedImage>>()
    private val networkState = SingleObservation<LoadState>()
    /**
     * Created on first access, and this fragment's setUp, selection observer, button and onDismiss
     * all work through this one instance.
     */
    private val helperLazy: ImageSuggestionHelper by lazy {
        ImageSuggestionHelper.create()
    }

    private fun bindViews(view: View) {
        recyclerView = view.findViewById(R.id.searchViewList)
        progressBar = view.findViewById(R.id.progress_bar)
        buttonCard = view.findViewById(R.id.buttonCard)
        divider = view.findViewById(R.id.view)
        button = buttonCard.findViewById(R.id.primaryButton)
        searchView = view.findViewById(R.id.searchView)
        searchViewEditText = searchView.findViewById(R.id.editText)
        emptyView = view.findViewById(R.id.emptyView)
    }

    private fun setUp() {
        // If no activity is found from the view's context, nothing below runs: no adapter, no
        // listeners and no first search.
        val activity = ActivityResolver.findActivity(view?.context)
        activity?.run {
            val searchText = arguments?.getString("searchText") ?: ""
            val isNewInfra = arguments?.getBoolean("isNewInfra", false) ?: false
            helperLazy.setSelectionLimit(10)
            // Scoped to the activity rather than the sheet, so the view model and its last search
            // survive this fragment being destroyed.
            pexelViewModel = ViewModelProvider(this).get(PexelViewModel::class.java)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(this, R.color.black)
            searchListAdapter = SearchListAdapter(this)
            val gridLayoutManager = GridLayoutManager(this, 3)
            recyclerView.layoutManager = gridLayoutManager
            recyclerView.adapter = searchListAdapter
            searchViewHelper = InputField(
                this,
                searchView,
                value = searchText,
                placeholder = "Search...",
                leftIconRes = R.drawable.v2_back,
                rightIconRes = R.drawable.v2_search_24dp
            )
            searchViewHelper.render()

            // The listener returns true and so consumes every touch, and the default EditText
            // handling never runs. That is why the middle-area branch focuses the field, moves the
            // cursor to the end and opens the keyboard by hand.
            searchViewEditText.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    // A tap on the right drawable searches, a tap on the left drawable closes the sheet
                    if (event.x >= (searchViewEditText.width -
                                searchViewEditText.compoundDrawables[2].bounds.width())
                    ) {
                        searchFromEditText()
                        searchViewHelper.hideKeyboard()
                    } else {
                        // The left zone is the left padding plus the left drawable's width; with
                        // 16 px padding and a 24 px icon, any tap at x up to 40 closes the sheet.
                        if (event.x <= searchViewEditText.paddingLeft + searchViewEditText.compoundDrawables[0].bounds.width()) {
                            dismiss()
                        } else {
                            searchViewEditText.requestFocus()
                            searchViewEditText.setSelection(searchViewEditText.text.length)
                            val keyboard =
                                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            keyboard.showSoftInput(searchViewEditText, InputMethodManager.SHOW_IMPLICIT)
                        }
                    }
                }
                return@setOnTouchListener true
            }
            button.setOnClickListener {
                // The block passed to runAction suspends (withContext). Both branches clear the
                // old selection before adding the new URLs, fire finishEvent only when there is at
                // least one URL, and dismiss in every case.
                StoreActions.runAction(pexelViewModel, this, buttonCard, "") {
                    // With isNewInfra the picks' original URLs are passed on directly; otherwise
                    // each pick's thumbnail is first downloaded on the IO dispatcher and local
                    // file paths are passed on.
                    if (isNewInfra) {
                        val updatedUrls = arrayListOf<String>()
                        helperLazy.selectedImages().forEach {
                            updatedUrls.add(it.originalUrl)
                        }
                        if (updatedUrls.isNotEmpty()) {
                            // The URLs are collected before this call because clearing the
                            // selection first would leave nothing to collect.
                            helperLazy.clearSelection()
                            helperLazy.addUrls(updatedUrls)
                            helperLazy.finishEvent().setValue(null)
                        }
                        dismiss()
                    } else {
                        val downloadedUrls = withContext(Dispatchers.IO) {
                            pexelViewModel.downloadFromInternet()
                        }
                        if (downloadedUrls.isNotEmpty()) {
                            helperLazy.clearSelection()
                            helperLazy.addUrls(downloadedUrls)
                            helperLazy.finishEvent().setValue(null)
                        }
                        dismiss()
                    }
                }
            }

            // Observed on the view lifecycle, so the observer is dropped with the sheet's view.
            // With no picks the divider and button are hidden; with 3 picks the button reads "Use
            // 3 images".
            helperLazy.selectionChanged().observe(this@PexelBingImageBottomSheet.viewLifecycleOwner, {
                if (helperLazy.selectedImages().isEmpty()) {
                    hideViews(divider, buttonCard)
                } else {
                    showViews(divider, buttonCard)
                    button.text = "Use ${helperLazy.selectedImages().size} images"
                }
            })
            searchViewEditText.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // A new query starts with an empty selection, so picks from the previous
                    // results are not carried over.
                    helperLazy.clearSelection()
                    searchFromEditText()
                }
                // Returning false leaves the IME action to the default handling as well.
                return@setOnEditorActionListener false
            }
            // Runs the first search with the searchText argument; when that argument is absent the
            // text is empty, so no search starts until the user types.
            searchFromEditText()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.v2_pexel_bing_photo_bottom_sheet, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Clears the picks on every dismissal, by button, back icon or otherwise, so the next
        // opening starts with nothing selected.
        helperLazy.clearSelection()
        super.onDismiss(dialog)
    }

    private fun searchFromEditText() {
        // Empty text starts no query, and the grid keeps whatever it already showed.
        if (searchViewEditText.text.toString().isEmpty())
            return
        // searchPhotos must run before getNetworkState because it sets the factory that
        // getNetworkState reads; reversing the two calls would hit an uninitialised lateinit
        // property on the first search.
        searchResults.observe(this, pexelViewModel.searchPhotos(searchViewEditText.text.toString()), Observer {
            searchListAdapter.submitList(it)
        })
        networkState.observe(this, pexelViewModel.getNetworkState(), Observer {
            when (it) {
                LoadState.LOADING -> {
                    showViews(progressBar)
                    hideViews(emptyView)
                }
                LoadState.LOADED -> {
                    hideViews(progressBar, emptyView)
                    // EMPTY_RESULT hides the grid, so a later successful load has to bring it
                    // back.
                    if (recyclerView.visibility == View.GONE)
                        showViews(recyclerView)
                }
                LoadState.EMPTY_RESULT -> {
                    hideViews(progressBar, recyclerView)
                    showViews(emptyView)
                }
                else -> {}
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCurvedBackground(view)
        bindViews(view)
        // bindViews must come first because setUp uses the lateinit views it assigns.
        setUp()
    }

}
