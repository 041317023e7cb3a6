package androidx.databinding;

/**
 * Stands in for the app-level mapper the Android Gradle plugin generates: DataBindingUtil creates it
 * with {@code new DataBinderMapperImpl()}. The module's mapper brings its dependencies (reslib and
 * baseAdapters) through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Package-private, so only code in androidx.databinding, such as DataBindingUtil, can create it.
   */
  DataBinderMapperImpl() {
    addMapper(new com.fenralia.app.newsmodule.DataBinderMapperImpl());
    addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
  }
}
