/*
 * Declares a mutable integer counter that can be read, set, moved forward by an amount and cloned
 * publicly.
 */
package com.melvero.mca.gvpclient.request;

public interface Counter extends Cloneable {

    public int getValue();

    public void setValue(int value);

    public void advance(int value);

    public Object clone() throws CloneNotSupportedException;
}
