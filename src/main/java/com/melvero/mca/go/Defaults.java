/*
 * Shared constant values: a nested string map built with one "empty" entry, and seven separate
 * zero-length String arrays. The map is an ordinary mutable HashMap, so changes made through it
 * are seen by every user.
 */
package com.melvero.mca.go;

import java.util.HashMap;

public final class Defaults {
   public static final HashMap<String, HashMap<String, String>> EMPTY_NESTED_MAP = new EmptyNestedMap();
   public static final String[] EMPTY_STRINGS = new String[0];
   public static final String[] EMPTY_STRINGS_2 = new String[0];
   public static final String[] EMPTY_STRINGS_3 = new String[0];
   public static final String[] EMPTY_STRINGS_4 = new String[0];
   public static final String[] EMPTY_STRINGS_5 = new String[0];
   public static final String[] EMPTY_STRINGS_6 = new String[0];
   public static final String[] EMPTY_STRINGS_7 = new String[0];
}
