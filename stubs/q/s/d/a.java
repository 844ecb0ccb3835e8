// Adapter: the minified name q.s.d.a stands for androidx.paging.DataSource.Factory; a is create.
package q.s.d;

import androidx.paging.DataSource;

public abstract class a<Key, Value> extends DataSource.Factory<Key, Value> {
    public abstract DataSource<Key, Value> a();

    @Override
    public DataSource<Key, Value> create() {
        return a();
    }
}
