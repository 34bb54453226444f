/*
 * Declares an empty final class with no fields or methods.
 */
package com.melvero.mca.gvpclient;

final class StateSwitchMap {
}
