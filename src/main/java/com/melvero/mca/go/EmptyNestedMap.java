/*
 * HashMap built holding key "empty", whose value is an EmptyStringMap pointing back here.
 */
package com.melvero.mca.go;

import java.util.HashMap;

final class EmptyNestedMap extends HashMap<String, HashMap<String, String>> {
   EmptyNestedMap() {
      super();
      this.put("empty", new EmptyStringMap(this));
   }
}
