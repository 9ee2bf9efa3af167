// Written in the form Apollo's 2.x Java code generator gives the schema's scalar mapping: the operations the app
// holds (app.location.subscription) use no custom scalar, so only the built-in ID is mapped.
//
package nz.co.ixletro.android.pickup.type;

import com.apollographql.apollo.api.ScalarType;
import java.lang.Override;
import java.lang.String;

public enum CustomType implements ScalarType {
  ID {
    @Override
    public String typeName() {
      return "ID";
    }

    @Override
    public String className() {
      return "java.lang.String";
    }
  }
}
