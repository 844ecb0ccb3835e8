/*
 * The mapper that the data-binding runtime loads (DataBindingUtil), as a data-binding build would
 * generate it: it hands on to the app's own mapper, com.valritor.android.DataBinderMapperImpl, and
 * through it to the libraries' mappers.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.valritor.android.DataBinderMapperImpl());
    }
}
