/*
 * Keeps its own copy of the labels, replaced as a whole by setItems. Each label is bound to a
 * TextView row whose click passes that same label string back to the listener.
 */
package com.melvero.mca.go.cover

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import pe.movistar.go.R

/**
 * The action labels of the sheet, one row each; a tap hands the label to the listener.
 */
class CoverViewAdapter(private val listener: CoverViewAdapterListener) : RecyclerView.Adapter<CoverViewAdapter.ActionHolder>() {

    private val items = ArrayList<String>()

    fun setItems(actions: List<String>) {
        // The caller's list is copied, not kept, so later changes to it show only after another
        // setItems. notifyDataSetChanged then redraws every row.
        items.clear()
        items.addAll(actions)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionHolder =
            ActionHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_download_action, parent, false) as TextView)

    override fun onBindViewHolder(holder: ActionHolder, position: Int) {
        val option = items[position]
        holder.label.text = option
        // The click listener is set again at every bind, so a recycled row always reports its
        // current label.
        holder.label.setOnClickListener { listener.onItemClicked(option) }
    }

    class ActionHolder(val label: TextView) : RecyclerView.ViewHolder(label)
}
