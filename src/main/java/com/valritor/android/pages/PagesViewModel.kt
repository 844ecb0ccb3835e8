/*
 * Lets the user edit, hide or delete one page from an options dialog, and saves page lists through
 * the shared PageInfoViewModel. launchEditSettings shows the dialog in viewModelScope and waits
 * for the chosen BannerAction. It then changes the caller's pages list in place, saves the whole
 * list as a new PageInfo and refreshes the adapter.
 */
package com.valritor.android.pages

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valritor.android.common.ViewUtilities
import com.valritor.android.options.OptionBottomSheet
import com.valritor.android.themes.components.banner.BannerAction
import com.valritor.android.themes.components.core.PageAdapter
import com.valritor.android.themes.components.core.PagingActivity
import com.valritor.android.themes.components.core.pageEditOptions
import kotlinx.coroutines.launch

class PagesViewModel : ViewModel() {
    /**
     * Resolved on first use, so the PageInfoViewModel instance is not fetched until a save or
     * delete runs.
     */
    private val pageInfoViewModelLazy = lazy { PageInfoViewModel.getInstance() }

    fun launchEditSettings(view: AppCompatActivity, pages: MutableList<Page>, position: Int, adapter: PageAdapter) {
        val list = pageEditOptions().toMutableList()
        // Captured before the dialog opens, so delete can still read the page's id after it is
        // removed from the list.
        val page = pages[position]
            OptionBottomSheet(list, "Edit page").also { dialog ->
                viewModelScope.launch {
                    // show suspends until the user picks an option; the dialog is then dismissed
                    // whatever the outcome.
                    dialog.awaitSelection(view).also {
                        ViewUtilities.DialogUtils.dismiss(dialog)
                        if (it.isSuccess()) {
                            when(it.getOrNull()!! as BannerAction) {
                                BannerAction.DELETE_COMPONENT -> {
                                    ViewUtilities.DialogUtils.showConfirmation(
                                        context = view,
                                        message = "Are you sure you want to delete",
                                        onPositiveButtonClick = {
                                            viewModelScope.launch {
                                                // The list is saved without the page first, then the
                                                // page's own stored entry is removed by id; page.id
                                                // must be non-null or this throws.
                                                pages.removeAt(position)
                                                pageInfoViewModel().savePageInfo(PageInfo(pages))
                                                pageInfoViewModel().removePageInfo(page.id!!)
                                                adapter.notifyDataSetChanged()
                                            }
                                        }
                                    )
                                }
                                BannerAction.HIDE_COMPONENT -> {
                                    // Hiding toggles, so choosing it on a hidden page shows it
                                    // again; the flag changes at once, before the save finishes.
                                    page.isHidden = !page.isHidden
                                    viewModelScope.launch {
                                        pageInfoViewModel().savePageInfo(PageInfo(pages))
                                        adapter.notifyDataSetChanged()
                                    }
                                }
                                BannerAction.EDIT_COMPONENT -> {
                                    (view as PagingActivity).showEditPageDialog(page)

                                }
                                else -> {}
                            }
                        }
                    }
                }

            }

    }

    private fun pageInfoViewModel(): PageInfoViewModel = pageInfoViewModelLazy.value

    fun save(pages: List<Page>) {
        viewModelScope.launch {
            pageInfoViewModel().savePageInfo(PageInfo(pages))
        }
    }

    fun savePageInfo(pageInfo: PageInfo) {
        viewModelScope.launch {
            pageInfoViewModel().savePageInfo(pageInfo)
        }
    }
}
