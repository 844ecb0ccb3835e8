/*
 * Data source a picker screen implements so CategoryViewHolder can fill rows by position. It
 * exposes LiveData for state changes and for the selected row, which the holder writes on an icon
 * tap.
 */
package com.valritor.android.themes.picker.viewholder;

import androidx.lifecycle.MutableLiveData;

import com.valritor.android.models.ItemPhoto;

import java.util.List;

import kotlin.Unit;

public interface PickingCollector<T, Y> {
    List<Y> getSelectedValues();

    MutableLiveData<Unit> getStateLiveData();

    boolean isImageShown();

    String getTitle();

    ItemPhoto getPhoto(int position);

    String getDescription(int position);

    String getCategoryName(int position);

    String getSectionTitle();

    MutableLiveData<Integer> getSelectedPosition();

    public static final class DefaultImpls {
        /**
         * allowsSelection returns true for every collector.
         */
        public static <T, Y> boolean allowsSelection(PickingCollector<T, Y> $this) {
            return true;
        }
    }
}
