package com.melvero.mca.go.preferences.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import com.melvero.mca.go.ViewIds
import com.melvero.mca.go.preferences.beans.LanguageBean
import pe.movistar.go.R

/**
 * A single-choice list of languages; the row whose code is the selected one is checked (the
 * default entry has no code and matches an empty choice). A click goes to onItemClick.
 */
class LanguageAdapter(
        private val languages: List<LanguageBean>,
        val onItemClick: (LanguageBean) -> Unit) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    /** The code of the chosen language, null or empty for the default. */
    var selectedLanguage: String? = null
        private set

    fun select(code: String?) {
        // Only stores the code; the caller must refresh the list to redraw the checks.
        selectedLanguage = code
    }

    override fun getItemCount(): Int = languages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder =
            LanguageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_language_preference, parent, false))

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val item = languages[position]
        holder.radio.text = item.name
        // orEmpty on both sides lets a null code match a null or empty selection, so the default
        // row is checked when nothing is chosen.
        holder.radio.isChecked = item.isoCode3.orEmpty() == selectedLanguage.orEmpty()
        // A new listener on each bind keeps a recycled row from acting for its previous item.
        holder.radio.setOnClickListener(LanguageClickListener(item, this, holder))
    }

    class LanguageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val radio: RadioButton = view.findViewById(ViewIds.radio_button_preference_language)
    }
}
