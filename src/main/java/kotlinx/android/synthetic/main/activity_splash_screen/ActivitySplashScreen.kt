package kotlinx.android.synthetic.main.activity_splash_screen

import android.app.Activity
import android.view.View
import pe.movistar.go.R

/**
 * The views of layout activity_splash_screen, looked up by id in the activity that shows it.
 */
val Activity.loading: View
    get() = findViewById(R.id.loading)
