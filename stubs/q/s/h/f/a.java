// Adapter: the minified name q.s.h.f.a stands for androidx.paging.PagedList.Config.Builder; c is setPageSize,
// d is setPrefetchDistance and a is build.
package q.s.h.f;

import androidx.paging.PagedList;

public final class a {
    private final PagedList.Config.Builder builder = new PagedList.Config.Builder();

    public a c(int pageSize) {
        builder.setPageSize(pageSize);
        return this;
    }

    public a d(int prefetchDistance) {
        builder.setPrefetchDistance(prefetchDistance);
        return this;
    }

    public PagedList.Config a() {
        return builder.build();
    }
}
