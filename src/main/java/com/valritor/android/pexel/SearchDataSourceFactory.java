/*
 * Creates ImageSearchDataSource instances for one fixed search text and exposes each new one
 * through sourceLiveData, so observers can reach the source in use.
 */
package com.valritor.android.pexel;

import androidx.lifecycle.MutableLiveData;

import androidx.paging.DataSource;

import com.valritor.android.models.RecommendedImage;

import kotlin.jvm.internal.Intrinsics;

public final class SearchDataSourceFactory extends DataSource.Factory<Integer, RecommendedImage> {
    private final String searchText;
    private final MutableLiveData<ImageSearchDataSource> sourceLiveData = new MutableLiveData<>();

    public SearchDataSourceFactory(String str) {
        Intrinsics.checkNotNullParameter(str, "searchText");
        this.searchText = str;
    }

    /**
     * Each call builds a fresh source with the same searchText and hands it to sourceLiveData.m
     * before returning it.
     */
    @Override
    public androidx.paging.DataSource<Integer, RecommendedImage> create() {
        ImageSearchDataSource dataSource = new ImageSearchDataSource(this.searchText);
        this.sourceLiveData.postValue(dataSource);
        return dataSource;
    }

    public final MutableLiveData<ImageSearchDataSource> getSourceLiveData() {
        return this.sourceLiveData;
    }
}
