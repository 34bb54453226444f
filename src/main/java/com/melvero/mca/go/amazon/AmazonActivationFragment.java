package com.melvero.mca.go.amazon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.common.helpers.ScreenUtils;

import pe.movistar.go.R;

/**
 * Página de activación de la cuenta de Amazon: explica la activación y su botón abre la URL de
 * activación ("amazonUrl") recibida con el token. Al volver de esa página, el fragment se cierra.
 */
public class AmazonActivationFragment extends Fragment implements View.OnClickListener {

    /** True once the activation page has been opened from this screen. */
    static boolean activationOpened = false;

    /**
     * Clears the state kept between instances, before a new activation page is shown.
     */
    public static void resetState() {
        // The flag is static, so it outlives the fragment instance. A new activation screen must
        // clear it first, or that screen pops itself on its first resume.
        activationOpened = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_amazon_activation, container, false);
        rootView.findViewById(R.id.button_amazon_activation).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the activation page: this screen has done its part.
        if (activationOpened && getFragmentManager() != null) {
            // Cleared before popping, so a later resume of another instance does not pop the back
            // stack again.
            resetState();
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onClick(View view) {
        String url = getArguments() != null ? getArguments().getString("amazonUrl") : null;
        if (url != null && !url.isEmpty() && getActivity() != null) {
            // Set before the page opens, so the resume on return sees it. A missing or empty url
            // makes the click do nothing.
            activationOpened = true;
            ScreenUtils.openUrl(url, getActivity());
        }
    }
}
