/*
 * String map built holding "empty" mapped to "empty", plus a reference to its EmptyNestedMap.
 */
package com.melvero.mca.go;

import java.util.HashMap;

final class EmptyStringMap extends HashMap<String, String> {
   final EmptyNestedMap outer;

   EmptyStringMap(EmptyNestedMap outer) {
      super();
      this.outer = outer;
      this.put("empty", "empty");
   }
}
