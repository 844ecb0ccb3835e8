/*
 * Shows a search screen whose list starts with recent searches followed by suggestions from the
 * view model, and refilters as the user types. onCreate builds one mutable list and hands it to
 * the adapter by reference through setItems. It gives the same list and adapter to the text
 * watcher, so every keystroke passes the current query plus both objects to the view model's
 * updateSearch. The adapter binds each SearchData row, picks its icon by route and opens the row's
 * route on tap.
 */
package com.valritor.android.search

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valritor.android.R
import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.common.PremiumManager
import com.valritor.android.common.Screen
import com.valritor.android.common.preferences.GlobalPreferenceStore
import com.valritor.android.common.ViewUtilities.ViewUtils
import com.valritor.android.enquiries.MetaRepository
import com.valritor.android.enquiries.ScreenType
import com.valritor.android.enquiries.StoreRepository
import com.valritor.android.routing.ImageRouteHelper
import com.valritor.android.search.model.SearchData
import com.facebook.drawee.view.SimpleDraweeView

class SearchActivity : AppCompatActivity() {

    /**
     * Holds the view model, adapter and list that onCreate built, so each text change can reach
     * them without a reference to the activity.
     */
    class SearchTextWatcher(
        private val viewModel: SearchViewModel,
        private val adapter: SearchAdapter,
        private val list: MutableList<SearchData>
    ) : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

        }

        /**
         * Fires on every edit, including deletions, so the whole current text goes to updateSearch
         * each time rather than only the changed range.
         */
        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            val s = text.toString()
            viewModel.handleInput(s, adapter, list)
        }

        override fun afterTextChanged(editable: Editable?) {

        }

    }

    /**
     * setItems only swaps the reference, and notifyDataSetChanged is what makes the RecyclerView
     * rebind, so both calls are needed after any change.
     */
    private fun updateAdapterData(adapter: SearchAdapter, list: MutableList<SearchData>) {
        adapter.setItems(list)
        adapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        val viewModel = ViewModelProviders.of(this).get(SearchViewModel::class.java)
        val searchText = findViewById<AppCompatEditText>(R.id.search_text)
        // Focus plus SOFT_INPUT_STATE_VISIBLE opens the keyboard on the search field as soon as
        // the screen appears.
        searchText.requestFocus()
        window.setSoftInputMode(SOFT_INPUT_STATE_VISIBLE)
        // Starts empty; the real rows arrive through updateAdapterData below once the list is
        // built.
        val adapter = SearchAdapter(emptyList(), this, viewModel)
        val recyclerView = findViewById<RecyclerView>(R.id.search_recycler_view)
        recyclerView.adapter = adapter
        findViewById<RecyclerView>(R.id.search_recycler_view).layoutManager = LinearLayoutManager(this)
        // Recent searches come first and suggestions after, so with 2 recent and 3 suggestions,
        // positions 0 to 1 are recent and 2 to 4 are suggestions.
        val list = mutableListOf<SearchData>()
        val recent = viewModel.getRecommendedTutorials()
        val suggestions = viewModel.getRecommendedMedia()
        list.addAll(recent)
        list.addAll(suggestions)
        updateAdapterData(adapter, list)
        ViewUtils.show(findViewById<RecyclerView>(R.id.search_recycler_view))
        // Added last so the initial fill above does not go through the watcher; the watcher
        // receives the same list object the adapter now holds.
        searchText.addTextChangedListener(SearchTextWatcher(viewModel, adapter, list))
    }

    /**
     * searchData is only the starting value of items; setItems replaces it later.
     */
    class SearchAdapter(
        private val searchData: List<SearchData>,
        private val context: AppCompatActivity,
        searchViewModel: SearchViewModel,
    ) : RecyclerView.Adapter<SearchAdapter.SearchViewHolder>() {

        private val analytics by lazy { AnalyticsTracker.getInstance() }
        private val session by lazy { ScreenType.getInstance() }
        private val preferences by lazy { StoreRepository.getInstance() }
        private val settings by lazy { PremiumManager.getInstance() }
        private val tracker by lazy { MetaRepository.getInstance() }

        class SearchViewHolder(
            view: View
        ) : RecyclerView.ViewHolder(view)

        override fun getItemCount(): Int = items.size

        private var items = searchData

        init {
            GlobalPreferenceStore(context)
        }

        /**
         * Rows are recycled views, so every bind must reset what the previous item set. The icon
         * comes from the first matching case: catalog or product photo, then a route icon from
         * ImageRouteHelper, then the tutorial book icon, then the online store image.
         */
        override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
            val title = holder.itemView.findViewById<TextView>(R.id.categoryHeader)
            val description = holder.itemView.findViewById<TextView>(R.id.categoryDescription)
            val imageIcon = holder.itemView.findViewById<SimpleDraweeView>(R.id.imageIcon)
            val recommendationTextView = holder.itemView.findViewById<TextView>(R.id.actionTag)
            val imageIconImage = holder.itemView.findViewById<ImageView>(R.id.imageIconImage)
            val item = items[position]
            title.text = item.title
            title.setTypeface(title.typeface, Typeface.BOLD)
            description.text = item.description
            // Shown or hidden on every bind because a recycled row may still show the tag from its
            // previous item.
            if (item.isRecommended) {
                ViewUtils.show(recommendationTextView)
                recommendationTextView.text = "Recommended"
            } else {
                ViewUtils.hide(recommendationTextView)
            }
            if (item.route == Screen.CATALOG || item.route == Screen.PRODUCT) {
                ViewUtils.show(imageIcon)
                ViewUtils.hide(imageIconImage)
                // Loaded at 200 by 200; when photo is null, no load is made.
                item.photo?.let {
                    ViewUtils.loadImage(imageIcon, it, 200, 200)
                }
            } else {
                // The null check comes first because hasIcon and route.name need a non-null route.
                if (item.route != null && ImageRouteHelper.hasIcon(item.route)) {
                    ViewUtils.hide(imageIcon)
                    ViewUtils.show(imageIconImage)
                    // The resource is looked up by the route's enum name, then tinted with
                    // R.color.purple through a wrapped form of the drawable just set.
                    imageIconImage.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            ImageRouteHelper.getIconResId(item.route.name)
                        )
                    )
                    //update icon tint colour
                    DrawableCompat.setTint(
                        DrawableCompat.wrap(imageIconImage.drawable),
                        ContextCompat.getColor(context, R.color.purple)
                    )
                } else {
                    // Reached for routes with no mapped icon and for a null route; only
                    // TUTORIAL_INVENTORY gets the book icon.
                    if (item.route == Screen.TUTORIAL_INVENTORY) {
                        ViewUtils.hide(imageIcon)
                        ViewUtils.show(imageIconImage)
                        imageIconImage.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_baseline_menu_book_24
                            )
                        )
                    }else{
                        // Any other route, or a null route, falls back to the online store image
                        // on the drawee view.
                        ViewUtils.show(imageIcon)
                        ViewUtils.hide(imageIconImage)
                        imageIcon.setActualImageResource(R.drawable.icon_online_store)
                    }
                }
            }
            // Rows without a route do nothing on tap; a missing dataMap is passed as an empty map,
            // so navigate always gets a map.
            holder.itemView.setOnClickListener {
                item.route?.let { route ->
                    SearchNavigator.navigate(
                        getContext(),
                        route,
                        item.dataMap ?: hashMapOf()
                    )
                }
            }
        }

        /**
         * attachToRoot is false because RecyclerView adds the item view to the parent itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
            val layoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val merchantListItem = layoutInflater.inflate(R.layout.merchant_list_item, parent, false)
            return SearchViewHolder(merchantListItem)
        }

        /**
         * Keeps the caller's list by reference, so later changes to that list show up after the
         * next notify.
         */
        fun setItems(items: List<SearchData>) {
            this.items = items
        }

        /**
         * Exposes the activity so the click listener can navigate from it.
         */
        fun getContext(): AppCompatActivity {
            return context
        }


    }
}
