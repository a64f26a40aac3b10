package android.databinding;

/**
 * The application's mapper, which DataBindingUtil asks: the app module's mapper and, through its
 * collectDependencies, the mappers of the libraries it uses.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.renvenix.golo3.DataBinderMapperImpl());
  }
}
