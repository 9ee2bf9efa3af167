package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates: the data-binding compiler generates it to join the
 * app's mapper, which in turn lists the mappers of the libraries it uses. The app's mapper is
 * named rather than constructed, the way feature modules' mappers are, so that it is loaded on
 * the first lookup that no other mapper answers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // addMapper(String) takes the package and appends ".DataBinderMapperImpl" itself.
    addMapper("nz.co.ixletro.clickcollect");
  }
}
