/*
 * Keeps its own list of languages and the index of the checked row. setItems replaces the list and
 * resets the choice. Each bound row gets a click listener that calls select with that row's
 * current position. select then redraws only the old and new rows, so the check mark moves.
 */
package com.melvero.mca.go.utils.adapters

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import com.melvero.mca.go.data.download.LanguageDataRemote

/**
 * A single-choice list of a download's languages; the first one starts selected.
 */
class LanguageListAdapter : RecyclerView.Adapter<LanguageListAdapter.LanguageHolder>() {

    /**
     * Filled by copying in setItems, so later changes to the caller's list do not show here.
     */
    private val items = mutableListOf<LanguageDataRemote>()

    var selectedPosition = 0
        private set

    fun setItems(languages: List<LanguageDataRemote>) {
        items.clear()
        items.addAll(languages)
        // Resetting keeps the index from pointing past the end of a shorter new list. On an empty
        // list, selectedItem then gives null.
        selectedPosition = 0
        notifyDataSetChanged()
    }

    /** The chosen language, or null for an empty list. */
    val selectedItem: LanguageDataRemote?
        get() = items.getOrNull(selectedPosition)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageHolder =
        LanguageHolder(LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_single_choice, parent, false) as CheckedTextView)

    override fun onBindViewHolder(holder: LanguageHolder, position: Int) {
        holder.text.text = items[position].name
        // The check mark comes only from selectedPosition, which is why select needs to notify
        // just two rows.
        holder.text.isChecked = position == selectedPosition
        // The listener keeps the holder, not the position, because adapterPosition is read at
        // click time and stays right after rows move.
        holder.text.setOnClickListener(SelectClickListener(this, holder))
    }

    internal fun select(position: Int) {
        // NO_POSITION comes when the row has no adapter position yet or is being removed. Clicking
        // the row that is already checked does nothing. For example, moving from 0 to 2 redraws
        // rows 0 and 2.
        if (position != RecyclerView.NO_POSITION && position != selectedPosition) {
            val previous = selectedPosition
            selectedPosition = position
            notifyItemChanged(previous)
            notifyItemChanged(position)
        }
    }

    class LanguageHolder(val text: CheckedTextView) : RecyclerView.ViewHolder(text)

    private class SelectClickListener(val adapter: LanguageListAdapter, val holder: LanguageHolder) : View.OnClickListener {
        override fun onClick(v: View?) {
            adapter.select(holder.adapterPosition)
        }
    }
}
