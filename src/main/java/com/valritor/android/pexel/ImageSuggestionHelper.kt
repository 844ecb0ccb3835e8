package com.valritor.android.pexel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valritor.android.models.RecommendedImage

/**
 * Selection state shared by the Pexels/Bing image and video pickers and the screens that wait for
 * their result: the images picked (up to a limit), the urls handed back when the picker finishes,
 * and the chosen video link.
 */
class ImageSuggestionHelper {
    private val selected = mutableListOf<RecommendedImage>()
    private val urls = mutableListOf<String>()
    private var selectionLimit = Int.MAX_VALUE
    private var currentImage: RecommendedImage? = null
    private val selectionChanges = MutableLiveData<Unit>()
    private var finished = MutableLiveData<Unit>()
    private val selectedVideo = MutableLiveData<String?>()

    fun setSelectionLimit(limit: Int) {
        selectionLimit = limit
    }

    fun selectedImages(): List<RecommendedImage> = selected

    fun selectionChanged(): LiveData<Unit> = selectionChanges

    /** Keeps the selection in step with the image's own flag; past the limit the flag is undone. */
    fun onSelectionToggled(image: RecommendedImage) {
        val present = selected.any { it.id == image.id }
        if (image.isSelected && !present) {
            if (selected.size < selectionLimit) selected.add(image) else image.isSelected = false
        } else if (!image.isSelected) {
            selected.removeAll { it.id == image.id }
        }
        selectionChanges.value = Unit
    }

    fun onImageExpanded(image: RecommendedImage) {
        currentImage = image
    }

    fun clearSelection() {
        selected.forEach { it.isSelected = false }
        selected.clear()
        selectionChanges.postValue(Unit)
    }

    /** The urls of the picked images, handed to whoever waits on [finishEvent]. */
    fun addUrls(newUrls: List<String>) {
        urls.addAll(newUrls)
    }

    fun getSelectedImages(): List<String> = ArrayList(urls)

    /**
     * Set when the picker finishes with its urls in place. [reset] replaces it, so whoever waits
     * must fetch it again afterwards, and a waiter hears only the finish of its own pick.
     */
    fun finishEvent(): MutableLiveData<Unit> = finished

    fun getImagesLoaded(): LiveData<Unit> = finished

    fun reset() {
        urls.clear()
        selected.clear()
        currentImage = null
        finished = MutableLiveData()
    }

    /** The chosen video link; set to null when the video is removed. */
    fun getSelectedVideo(): MutableLiveData<String?> = selectedVideo

    fun setSourceUrl(url: String?) {
        selectedVideo.postValue(url)
    }

    fun getExistingLink(): String? = selectedVideo.value

    companion object {
        private val shared by lazy { ImageSuggestionHelper() }

        @JvmStatic
        fun getInstance(): ImageSuggestionHelper = shared

        @JvmStatic
        fun create(): ImageSuggestionHelper = shared
    }
}
