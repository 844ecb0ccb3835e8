/*
 * Binds the onboarding card in a RecyclerView. bindTutorial gets pending tasks from
 * TutorialService and either shows the all-done panel or fills up to three task rows through
 * bindTaskItem. A click on a row goes to navigateToTask, which maps the task's route to a screen.
 * The got-it button and the options menu both write to the shared CatalogState singleton's
 * filterLiveData. Repository singletons are fetched lazily on first use.
 */
package com.valritor.android.onboarding2

import android.graphics.Paint
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.valritor.android.R
import com.valritor.android.common.ActionType
import com.valritor.android.common.ActivityNavigator
import com.valritor.android.common.StoreLimits
import com.valritor.android.common.ui.UiExtensions
import com.valritor.android.merchant.filters.CatalogState
import com.valritor.android.models.StoreMeta
import com.valritor.android.premium.PremiumRequestCode
import com.valritor.android.repo.CatalogRepo
import com.valritor.android.repo.MetaRepo
import com.valritor.android.repo.StoreRepo
import com.valritor.android.repo.user.UserInfoRepo
import com.valritor.android.search.RouteNavigator
import com.valritor.android.store.itemediting.NewEditItemActivity
import com.valritor.android.viewmodel.ActivityResolver
import com.facebook.drawee.view.SimpleDraweeView

class TutorialPreviewViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val storeLiveData: StoreRepo by lazy { StoreRepo.getInstance() }
    private val notificationRepository: UserInfoRepo by lazy { UserInfoRepo.getInstance() }
    /**
     * Resolved once when the holder is built. The cast throws if the resolved activity is not an
     * AppCompatActivity.
     */
    val context = ActivityResolver.findActivity(view.context) as AppCompatActivity
    private val settingsRepository: MetaRepo by lazy { MetaRepo.getInstance() }
    private val catalogRepository by lazy { CatalogRepo.getInstance() }
    val eventTracker: StoreLimits by lazy { StoreLimits.getInstance() }
    val merchantViewModel: CatalogState by lazy { CatalogState.getInstance() }

    fun bindTutorial(tutorialService: TutorialService) {
        val activity = ActivityResolver.findActivity(itemView.context) as AppCompatActivity
        val firstTaskView: ConstraintLayout = itemView.findViewById(R.id.tutorial_step)
        val secondTaskView: ConstraintLayout = itemView.findViewById(R.id.tutorial_step_1)
        val thirdTaskView: ConstraintLayout = itemView.findViewById(R.id.tutorial_step_2)
        val mainHeader = itemView.findViewById<TextView>(R.id.mainCategoryHeader)
        val outerView = itemView.findViewById<ConstraintLayout>(R.id.card_list_view)
        val outerViewAllDone = itemView.findViewById<ConstraintLayout>(R.id.all_steps_complete)
        val tasks = tutorialService.getNotifications(context, true)

        // With no tasks the holder shows only the all-done panel and returns early, so neither the
        // task rows nor the options menu listener get bound.
        if (tasks.isEmpty()) {
            UiExtensions.hideViews(outerView)
            UiExtensions.showViews(outerViewAllDone)
            showAllDone(activity)
            return
        }

        // Both visibility calls are needed because a recycled holder may still be showing the
        // all-done state from an earlier bind.
        UiExtensions.hideViews(outerViewAllDone)
        UiExtensions.showViews(outerView)

        // The header keeps its layout text only when the first task's "key" equals 1. Any other
        // value, including a missing key, switches it to the continue-setup text.
        if (tasks[0].extraContext["key"] != 1) mainHeader.text = "Continue setting up your store"

        // The row label is the string form of the task's "key" value, so key 2 gives "2" and a
        // missing key gives "null".
        bindTaskItem(activity, tasks[0], firstTaskView, "${tasks[0].extraContext["key"]}")
        // Rows are shown first and then hidden when there is no task for them. For example, two
        // tasks bind the second row and hide the third.
        UiExtensions.showViews(secondTaskView)
        UiExtensions.showViews(thirdTaskView)
        if (tasks.size > 1) bindTaskItem(activity, tasks[1], secondTaskView, "${tasks[1].extraContext["key"]}")
        else UiExtensions.hideViews(secondTaskView)
        if (tasks.size > 2) bindTaskItem(activity, tasks[2], thirdTaskView, "${tasks[2].extraContext["key"]}")
        else UiExtensions.hideViews(thirdTaskView)

        // The ViewModel is scoped to the activity, so every holder in that activity shares one
        // TutorialViewModel.
        val storeViewModel = ViewModelProvider(context)[TutorialViewModel::class.java]

        val moreOptions = itemView.findViewById<ImageView>(R.id.threeDots)
        moreOptions.setOnClickListener {
            storeViewModel.showOptions(context, moreOptions)
        }
    }

    /**
     * The got-it button marks the welcome as shown and posts the current selectedFilter back to
     * filterLiveData, which makes its observers receive the same filter again.
     */
    fun showAllDone(activity: AppCompatActivity) {
        val allDone = itemView.findViewById<SimpleDraweeView>(R.id.doneBackgroundImage)
        UiExtensions.loadImage(
            allDone,
            "",
            "",
            "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT/o/shop%2Fplaceholders%2Fnext.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "pref_icon"
        )

        val gotItButton = itemView.findViewById<Button>(R.id.gotItButton)
        gotItButton.setOnClickListener {
            eventTracker.markWelcomeShown(activity)
            merchantViewModel.filterLiveData.postValue(merchantViewModel.selectedFilter)
        }
    }

    fun navigateToTask(activity: AppCompatActivity, tutorial: StoreMeta.Notification) {
        // Without a loaded store, clicking a task does nothing.
        val store = storeLiveData.getStore() ?: return
        // This is the index of the first catalog that has any items, or -1 when every catalog is
        // empty.
        val firstCatalogIdx = store.catalogs.indexOfFirst { it.items.isNotEmpty() }
        val route = tutorial.route
        when {
            route == ActionType.PAYMENT.toString() || route == ActionType.ORDER_SETTINGS.toString() -> {
                RouteNavigator.navigate(context, ActionType.ORDER_SETTINGS)
            }
            route == ActionType.PRODUCT_BULK_EDIT.toString() -> {
                RouteNavigator.navigate(activity, ActionType.CATALOGS)
            }
            // These routes open the item editor on item 0 of the first non-empty catalog. For
            // catalogs [empty, 3 items] that is catalogIdx 1, itemIdx 0. If no catalog has items,
            // the click does nothing.
            route == ActionType.PRODUCT.toString() || route == ActionType.SUBCATEGORIES.toString() || route == ActionType.PRODUCT_DISCOUNT.toString() -> {
                if (firstCatalogIdx != -1) {
                    ActivityNavigator.navigate(
                        activity,
                        NewEditItemActivity::class.java,
                        false,
                        PremiumRequestCode.EDIT_ITEM_REQUEST_CODE.value
                    ) { it.putExtra("catalogIdx", firstCatalogIdx); it.putExtra("itemIdx", 0) }
                }
            }
            else -> RouteNavigator.navigate(activity, ActionType.valueOf(tutorial.route!!))
        }
    }

    fun bindTaskItem(
        activity: AppCompatActivity,
        tutorial: StoreMeta.Notification,
        view: ConstraintLayout,
        index: String
    ) {
        // When no store is loaded the row is left as it was, without even setting its title.
        storeLiveData.getStore() ?: return
        val header = view.findViewById<TextView>(R.id.categoryHeader)
        header.text = tutorial.title
        val checkMark = view.findViewById<ImageView>(R.id.checkMark)
        val initialsText = view.findViewById<TextView>(R.id.initialsText)
        val initialsLayout = view.findViewById<ConstraintLayout>(R.id.initialsLayout)
        val statusCardView = view.findViewById<CardView>(R.id.statusIndicator)
        val divider = view.findViewById<View>(R.id.divider)
        // The divider is hidden when the task's key text is "3". This depends on the key, not on
        // the row's position.
        if (index == "3") {
            UiExtensions.hideViews(divider)
        }
        // Both branches set the background, check mark, label and strike-through, because a
        // recycled row may carry the other state. Clearing uses `and inv()` so that other paint
        // flags are kept.
        if (tutorial.hasRead) {
            initialsLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.secondaryGreenLight))
            UiExtensions.showViews(checkMark)
            UiExtensions.hideViews(initialsText)
            header.paintFlags = header.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            initialsLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            UiExtensions.hideViews(checkMark)
            initialsText.text = index
            UiExtensions.showViews(initialsText)
            header.paintFlags = header.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }

        // The click passes the holder's context field, not the activity parameter.
        view.setOnClickListener {
            navigateToTask(context, tutorial)
        }
    }
}
