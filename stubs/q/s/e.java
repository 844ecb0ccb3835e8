// Adapter: the minified name q.s.e stands for androidx.paging.LivePagedListBuilder; a is build.
package q.s;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

public final class e<Key, Value> {
    private final LivePagedListBuilder<Key, Value> builder;

    public e(DataSource.Factory<Key, Value> dataSourceFactory, PagedList.Config config) {
        builder = new LivePagedListBuilder<>(dataSourceFactory, config);
    }

    public LiveData<PagedList<Value>> a() {
        return builder.build();
    }
}
