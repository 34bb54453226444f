/*
 * Click handler for the panic screen's link: every click sends the user to the home screen.
 */
package com.melvero.mca.go.panicmode.data;

import android.view.View;

final class LinkClickListener implements View.OnClickListener {

    final PanicModeFragment p;


    LinkClickListener(PanicModeFragment p) {

        this.p = p;
    }


    @Override
    public final void onClick(View view) {

        p.navigateToHome();
    }
}
