/*
 * Empty marker type with no fields, used as a plain signal value.
 */
package com.melvero.mca.go.navigation.action;

public final class NoOp
{

}
