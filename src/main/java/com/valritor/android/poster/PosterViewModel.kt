/*
 * Lets poster screens load poster lists, download a font onto a TextView, and apply a chosen
 * poster image to a product or collection. List calls pass straight through to a shared poster
 * repository. loadFont downloads the font on the IO dispatcher, saves it to a file and builds a
 * Typeface from that file, then sets it on the main thread. openPicker needs a current store. It
 * shows a product or collection picker, then hands the image path to activity-scoped view models
 * that save it and report back through messages.
 */
package com.valritor.android.poster

import android.graphics.Typeface
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.viewModelScope
import com.valritor.android.common.ui.findCatalogOfItem
import com.valritor.android.common.ui.showErrorMessage
import com.valritor.android.common.ui.showMessageWithCallback
import com.valritor.android.customer.feed.actions.ProductViewModel
import com.valritor.android.models.ItemPhoto
import com.valritor.android.models.Store
import com.valritor.android.options.ProductPickerHelper
import com.valritor.android.repo.StoreRepo
import com.valritor.android.viewmodel.CatalogViewModel
import com.valritor.android.viewmodel.CatalogIndexViewModelFactory
import com.valritor.android.viewmodel.ItemViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL

class PosterViewModel : ViewModel() {

    /**
     * Both repositories are fetched lazily through getInstance, so they are not looked up until a
     * method first needs them.
     */
    private val repository: PosterListRepository by lazy { PosterListRepository.getInstance() }
    private val sessionStore: StoreRepo by lazy { StoreRepo.getInstance() }

    fun getPosters(): LiveData<List<Poster>> {
        return this.repository.getPosters()
    }

    /**
     * The paging values and the optional search term go unchanged to the repository; a null
     * searchTerm is the default.
     */
    fun getFilteredPosters(pageNo: Long, numPosts: Long, searchTerm: String? = null): LiveData<List<Poster>> {
        return this.repository.getPostersPage(pageNo, numPosts, searchTerm)
    }

    /**
     * Failures are silent: a missing resource or any other IOException ends the coroutine and
     * leaves the TextView's typeface unchanged.
     */
    fun loadFont(url: String, outputFile: File, textView: TextView) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val u = URL(url)
                val conn = u.openConnection()
                // A server that does not report a length gives -1 here, which selects the
                // readBytes branch below.
                val contentLength = conn.contentLength
                // With a known length, for example 2048, a buffer of exactly 2048 bytes is filled
                // by readFully. A stream that ends early throws EOFException, an IOException
                // caught below. An unknown length reads the stream to its end instead.
                val buffer = DataInputStream(u.openStream()).use { stream ->
                    if (contentLength >= 0) ByteArray(contentLength).also { stream.readFully(it) } else stream.readBytes()
                }

                // FileOutputStream replaces any existing content of outputFile, and use closes the
                // stream even if the write throws.
                DataOutputStream(FileOutputStream(outputFile)).use { fos ->
                    fos.write(buffer)
                    fos.flush()
                }

                // The Typeface is built from the saved file, so the download must be fully written
                // and closed before this line runs.
                val createdFont = Typeface.createFromFile(outputFile)

                // A view may only be changed on the main thread, so the assignment switches off
                // the IO dispatcher.
                withContext(Dispatchers.Main) { textView.typeface = createdFont }
            } catch (exception: FileNotFoundException) { } catch (e: IOException) { }
        }
    }

    /**
     * Both view models are scoped to the activity, so they share state with its other screens.
     * Without a current store the method returns before any picker is shown.
     */
    fun openPicker(activity: AppCompatActivity, use: PosterImageKind, path: String) {
        val itemModel    = ViewModelProvider(activity).get(ItemViewModel::class.java)
        val productModel = ViewModelProvider(activity).get(ProductViewModel::class.java)
        val store        = sessionStore.currentStore()

        if (store == null) return

        viewModelScope.launch {
            when (use) {
                PosterImageKind.PRODUCT_THUMBNAIL -> {
                    val picker = ProductPickerHelper(activity)
                    picker.setItemsProvider { catalog -> picker.itemPickerItems(catalog, true) }
                    picker.setPluralLabels(false)
                    picker.setVariantMode(true)
                    picker.setAllowHiddenItems(true)
                    picker.pickProducts()

                    if (picker.isSelectionValid()) {
                        // A selection that has no item ends the coroutine without any update or
                        // message.
                        val item    = picker.getSelection().item ?: return@launch
                        val catalog = findCatalogOfItem(item, store)
                        productModel.setItem(catalog.id, item)

                        val photo = ItemPhoto(
                            photoUrl = path
                        )

                        // Inserting at index 0 puts the new photo ahead of the item's existing
                        // photos.
                        item.photos.add(0, photo)
                        itemModel.deleteItem(item)

                        // The second message appears only from the first message's callback, and
                        // the catalog sync starts only from the second message's callback.
                        showMessageWithCallback(activity,
                            "Thumbnail updated") { showMessageWithCallback(activity,
                            "Image Sync will continue in background") { productModel.syncCatalog(activity) }
                        }
                    }
                }
                PosterImageKind.CATALOG_THUMBNAIL -> {
                    val picker = ProductPickerHelper(activity)
                    picker.setCatalogProvider { picker.catalogPickerItems(true) }
                    picker.setCatalogLabel("Select a collection")
                    picker.setMultiCatalog(false)
                    picker.setAllowEditing(false)
                    picker.setShowPrices(true)
                    picker.setAllowCreate(true)
                    picker.setAllowSelectAll(true)
                    picker.setShowDetails(false)
                    picker.pickCatalog()

                    if (picker.isSelectionValid()) {
                        val catalog = picker.getSelection().catalog ?: return@launch
                        // The string key is the catalog id, so each collection gets its own
                        // CatalogViewModel in the activity's store. The factory builds it from the
                        // selected catalog.
                        val catalogModel = ViewModelProviders.of(activity, CatalogIndexViewModelFactory(0, catalog)).get("${catalog.id}", CatalogViewModel::class.java)

                        // The activity is the lifecycle owner, so results arrive only while it is
                        // active. True shows the success message, and any other result shows the
                        // error.
                        catalogModel.updateCatalogImage(activity, path).observe(activity) {
                            if (it) {
                                showMessageWithCallback(activity, "Thumbnail updated")
                            } else {
                                activity.showErrorMessage("Something went wrong")
                            }
                        }
                    }
                }
                // This branch matches the collection thumbnail branch except for the banner update
                // call and its message.
                PosterImageKind.CATALOG_BANNER -> {
                    val picker = ProductPickerHelper(activity)
                    picker.setCatalogProvider { picker.catalogPickerItems(true) }
                    picker.setCatalogLabel("Select a collection")
                    picker.setMultiCatalog(false)
                    picker.setAllowEditing(false)
                    picker.setShowPrices(true)
                    picker.setAllowCreate(true)
                    picker.setAllowSelectAll(true)
                    picker.setShowDetails(false)
                    picker.pickCatalog()

                    if (picker.isSelectionValid()) {
                        val catalog = picker.getSelection().catalog ?: return@launch
                        val catalogModel = ViewModelProviders.of(activity, CatalogIndexViewModelFactory(0, catalog)).get("${catalog.id}", CatalogViewModel::class.java)

                        catalogModel.updateCatalogBannerImage(activity, path).observe(activity) {
                            if (it) {
                                showMessageWithCallback(activity, "Banner updated")
                            } else {
                                activity.showErrorMessage("Something went wrong")
                            }
                        }
                    }
                }
                else -> return@launch
            }
        }
    }

}
