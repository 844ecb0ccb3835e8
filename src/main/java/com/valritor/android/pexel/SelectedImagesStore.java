/*
 * Shared state for image picking: the image being viewed, the search query and its history, and
 * the selected images, with MutableLiveData holders for change signals. toggleImage keeps selectedImages in
 * step with each image's own isSelected flag. It matches images by getId rather than by reference,
 * so a caller must set the flag before calling it.
 */
package com.valritor.android.pexel;

import androidx.lifecycle.MutableLiveData;

import com.valritor.android.common.SingletonHolder;
import com.valritor.android.models.RecommendedImage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SelectedImagesStore {
    public static final SelectedImagesStoreHolder Companion = new SelectedImagesStoreHolder();
    private RecommendedImage currentImage;
    private String query;
    /**
     * Holds one entry per id when filled only through toggleImage; the getter returns this live
     * list, not a copy.
     */
    private final List<RecommendedImage> selectedImages = new ArrayList();
    private final MutableLiveData<Unit> selectionChanges = new MutableLiveData<>();
    private final MutableLiveData<Unit> loadingState = new MutableLiveData<>();
    private List<String> historyQueries = new ArrayList();
    private final MutableLiveData<Unit> errorState = new MutableLiveData<>();

    public static final class SelectedImagesStoreHolder extends SingletonHolder<SelectedImagesStore> {
        private SelectedImagesStoreHolder() {
            super(SelectedImagesStoreFactory.INSTANCE);
        }
    }

    public final RecommendedImage getCurrentImage() {
        return this.currentImage;
    }

    public final MutableLiveData<Unit> getSelectionChanges() {
        return this.selectionChanges;
    }

    public final MutableLiveData<Unit> getLoadingState() {
        return this.loadingState;
    }

    public final List<String> getHistoryQueries() {
        return this.historyQueries;
    }

    public final List<RecommendedImage> getSelectedImages() {
        return this.selectedImages;
    }

    public final MutableLiveData<Unit> getErrorState() {
        return this.errorState;
    }

    public final String getQuery() {
        return this.query;
    }

    public final void setCurrentImage(RecommendedImage recommendedImage) {
        this.currentImage = recommendedImage;
    }

    public final void setHistoryQueries(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.historyQueries = list;
    }

    public final void setQuery(String str) {
        this.query = str;
    }

    public final void onPageChanged(int i) {
    }

    public final void clearImages() {
        this.selectedImages.clear();
    }

    /**
     * Linear scan by id, so a different object with the same id counts as selected.
     */
    public final boolean isImageSelected(RecommendedImage recommendedImage) {
        Intrinsics.checkNotNullParameter(recommendedImage, "item");
        Iterator<RecommendedImage> it = this.selectedImages.iterator();
        while (it.hasNext()) {
            if (it.next().getId() == recommendedImage.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears selections, history and query but keeps currentImage.
     */
    public final void reset() {
        this.selectedImages.clear();
        // Clears the current list in place, including a list passed in through setHistoryQueries.
        this.historyQueries.clear();
        this.query = null;
    }

    public final void toggleImage(RecommendedImage recommendedImage) {
        Intrinsics.checkNotNullParameter(recommendedImage, "item");
        // There are three cases: selected and absent adds it, unselected removes every entry with
        // the same id, and selected and present changes nothing. Toggling id 5 with the flag true
        // on an empty list gives [5], true again keeps [5], and false gives [].
        if (recommendedImage.isSelected() && !isImageSelected(recommendedImage)) {
            this.selectedImages.add(recommendedImage);
        } else if (!recommendedImage.isSelected()) {
            CollectionsKt.removeAll(this.selectedImages, new SameImagePredicate(recommendedImage));
        }
        // Signalled after every call, even when the list did not change.
        this.selectionChanges.setValue(null);
    }
}
