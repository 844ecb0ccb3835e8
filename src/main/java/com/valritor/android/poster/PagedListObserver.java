/*
 * Forwards each PagedList emitted by the observed LiveData to the PosterAdapter given at
 * construction, whose submitList diffs it against the list already shown.
 */
package com.valritor.android.poster;

import androidx.lifecycle.Observer;

final class PagedListObserver<T> implements Observer<androidx.paging.PagedList<Poster>> {
    final PosterAdapter adapter;

    @Override
    public final void onChanged(androidx.paging.PagedList<Poster> pagedList) {
        this.adapter.submitList(pagedList);
    }

    PagedListObserver(PosterAdapter posterAdapter) {
        this.adapter = posterAdapter;
    }
}
