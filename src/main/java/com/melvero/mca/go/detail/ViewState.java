/*
 * Names the states a detail view can be in; the constants carry no fields or behavior.
 */
package com.melvero.mca.go.detail;

public enum ViewState {
    LIVE,
    UPSELLING,
    UPSELLING_WITHOUT_INFO,
    UNKNOWN;
}
