package androidx.databinding;

/**
 * The app's mapper, the piece data binding generates in an app: DataBindingUtil asks it for every
 * binding, and it routes to this app's mapper (and, through that one, to its dependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.welrelor.core.DataBinderMapperImpl());
    }
}
