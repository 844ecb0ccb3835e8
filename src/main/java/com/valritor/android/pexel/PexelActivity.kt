/*
 * Lets the user search photos in a three-column grid, select some and return them to the caller.
 * onCreate binds the views and then runs setUp, which stores the selection limit from the
 * launching intent in SelectedImagesStore and wires the listeners. A search starts from the
 * field's trailing icon or its send key. Each search asks PexelViewModel for results on the
 * current text and observes them along with the load state. Selection updates from the store drive
 * the confirm button, which returns the chosen images with RESULT_OK, and back navigation asks for
 * confirmation while a selection exists.
 */
package com.valritor.android.pexel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.ViewUtilities.DialogUtils as DialogUtilities
import com.valritor.android.common.ViewUtilities
import com.valritor.android.common.SingleObservation
import com.valritor.android.models.RecommendedImage
import com.valritor.android.helpers.ExtrasHelper
import com.valritor.android.store.safeLaunch
import com.valritor.android.uiComponents.InputFieldHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PexelActivity : AppCompatActivity() {

  private var imageLimit: Int = 0
  lateinit var recyclerView: RecyclerView
  lateinit var progressBar: ProgressBar
  lateinit var buttonCard: ConstraintLayout
  lateinit var button: AppCompatButton
  lateinit var emptyView: TextView
  lateinit var arrowLeft: ImageView
  lateinit var pexelViewModel: PexelViewModel
  lateinit var searchListAdapter: SearchListAdapter
  lateinit var view: View

  lateinit var searchView: ConstraintLayout
  lateinit var searchBar: InputFieldHelper
  lateinit var searchViewEditText: EditText
  private val searchResults = SingleObservation<PagedList<RecommendedImage>>()
  private val networkState = SingleObservation<LoadState>()

  /**
   * Obtained from getInstance() on first access and then kept for this activity.
   */
  private val storeLazy: ImageSuggestionHelper by lazy {
    ImageSuggestionHelper.getInstance()
  }

  private val store get() = storeLazy

  /**
   * Must run before setUp, which reads these fields. The button and the edit text are looked up
   * inside their container layouts rather than the whole screen.
   */
  private fun bindViews() {
    recyclerView = findViewById(R.id.searchViewList)
    progressBar = findViewById(R.id.progress_bar)
    buttonCard = findViewById(R.id.buttonCard)
    arrowLeft = findViewById(R.id.arrowLeft)
    view = findViewById(R.id.view)
    emptyView = findViewById(R.id.emptyView)
    button = buttonCard.findViewById(R.id.primaryButton)
    searchView = findViewById(R.id.searchView)
    searchViewEditText = searchView.findViewById(R.id.editText)
  }

  /**
   * Every call queries the view model with the field's current text and replaces the observers
   * tied to this activity. Photos go straight to the adapter.
   */
  private fun observeSearch() {
    searchResults.observe(this, pexelViewModel.searchPhotos(searchViewEditText.text.toString()), Observer { photos ->
      searchListAdapter.submitList(photos)
    })

    networkState.observe(this, pexelViewModel.getNetworkState(), Observer {
      when {
        it == LoadState.LOADING -> {
          ViewUtilities.show(progressBar)
          ViewUtilities.hide(emptyView)
        }
        // The list is re-shown here only if an earlier empty result hid it. States other than
        // these three leave the views unchanged.
        it == LoadState.LOADED -> {
          ViewUtilities.hide(progressBar)
          if(recyclerView.visibility == View.GONE) ViewUtilities.show(recyclerView)
        }
        it == LoadState.EMPTY_RESULT -> {
          ViewUtilities.hide(progressBar, recyclerView)
          ViewUtilities.show(emptyView)
          emptyView.text = "No photos found"
        }
      }
    })
  }

  private fun setUp() {
    // Falls back to 1 when the caller passes no limit extra.
    imageLimit = intent.getIntExtra("limit", 1)
    store.setSelectionLimit(imageLimit)
    pexelViewModel = ViewModelProvider(this).get(PexelViewModel::class.java)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = ContextCompat.getColor(this, R.color.black)
    searchListAdapter = SearchListAdapter(this)

    recyclerView.layoutManager = GridLayoutManager(this@PexelActivity, 3)
    recyclerView.adapter = searchListAdapter

    button.background = ContextCompat.getDrawable(this, R.drawable.background_pexel_8px)

    searchBar = InputFieldHelper(
      activity = this,
      container = searchView,
      hint = "Search...",
      rightIconRes = R.drawable.v2_search_24dp
    ).apply { setup() }

    // Returning true consumes every touch, so the field's own tap handling never runs. A tap away
    // from the icon therefore focuses the field, moves the cursor to the end and opens the
    // keyboard by hand.
    searchViewEditText.setOnTouchListener { _, pressedEvent ->
      if (pressedEvent.action == MotionEvent.ACTION_UP) {
        // A tap on the right-hand drawable runs the search
        if (pressedEvent.x >= searchViewEditText.width - searchViewEditText.compoundDrawables[2].bounds.width()) {
          observeSearch()
        } else {
          searchViewEditText.requestFocus()
          searchViewEditText.setSelection(searchViewEditText.text.length)
          val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
          manager.showSoftInput(searchViewEditText, InputMethodManager.SHOW_IMPLICIT)
        }
      }
      true
    }

    button.setOnClickListener {
      pexelViewModel.safeLaunch(
        this,
        buttonCard,
        ""
      ) {
        // The images are fetched on the context that Dispatchers.IO gives. When the list is null or empty
        // nothing else happens, and the screen stays open.
        val selectedImages = withContext(Dispatchers.IO) { pexelViewModel.downloadFromInternet() }
        if (!selectedImages.isNullOrEmpty()) {
          // The store is cleared before finishing, and the list is returned under
          // selectedImagesKey.
          store.reset()
          val resultIntent = Intent()
          resultIntent.putStringArrayListExtra(ExtrasHelper.ActivityEvents.selectedImagesKey(), selectedImages)
          setResult(Activity.RESULT_OK, resultIntent)
          finish()
        }
      }
    }

    store.selectionChanged().observe(this) {
      when {
        // With three selected images, for example, the divider view and the button card appear,
        // and the button reads Use 3 images.
        store.selectedImages().isEmpty() -> ViewUtilities.hide(view, buttonCard)
        else -> {
          ViewUtilities.show(view, buttonCard)
          button.text = "Use ${store.selectedImages().size} images"
        }
      }
    }

    arrowLeft.setOnClickListener {
      onBackPressed()
    }

    searchViewEditText.setOnEditorActionListener { _, actionId, _ ->
      if (actionId == EditorInfo.IME_ACTION_SEND) {
        observeSearch()
      }
      // Returning false leaves every editor action to its default handling.
      false
    }

    findViewById<ImageView>(R.id.imageView4).setOnClickListener {
      ExtrasHelper.ActivityEvents.openUrl(this, "https://pexels.com")
    }

  }

  /**
   * With no selection the activity finishes at once without setting a result. Otherwise, Quit
   * clears the store and finishes, while Cancel keeps the user on this screen.
   */
  override fun onBackPressed() {
    when {
      store.selectedImages().isNotEmpty() -> {
        DialogUtilities.showConfirmationDialog(
          context = this,
          message = "Quit without selecting a photo?",
          positiveText = "Quit",
          negativeText = "Cancel",
          onPositiveClick = {
            store.reset()
            finish()
          }
        )
      }
      else -> finish()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_pexel)
    bindViews()
    setUp()
  }

}
