/*
 * Declares a final public class with no members.
 */
package com.melvero.mca.go;

public final class EmptyHolder {
}
