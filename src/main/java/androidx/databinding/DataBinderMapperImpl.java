package androidx.databinding;

/**
 * The mapper DataBindingUtil uses: the app's own layouts and, through them, the library's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.jalsavel.me.DataBinderMapperImpl());
    }
}
