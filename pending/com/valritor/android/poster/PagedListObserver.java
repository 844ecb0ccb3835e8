package com.valritor.android.poster;

import androidx.lifecycle.Observer;

final class PagedListObserver<T> implements Observer<q.s.h<Poster>> {
    final PosterAdapter adapter;

    @Override
    public final void onChanged(q.s.h<Poster> pagedList) {
        this.adapter.k(pagedList);
    }

    PagedListObserver(PosterAdapter posterAdapter) {
        this.adapter = posterAdapter;
    }
}
