package io.github.luizgrp.sectionedrecyclerviewadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * STAND-IN for SectionedRecyclerViewAdapter (published only on JCenter and JitPack, which this build cannot
 * reach): a list of sections, each a header followed by its items; a hidden section shows nothing.
 */
class SectionedRecyclerViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val sections = LinkedHashMap<String, Section>()
    private val viewTypeBases = HashMap<String, Int>()
    private var nextViewType = 0

    val sectionsMap: Map<String, Section> get() = sections

    /** Each section gets its own view types: its base for the header, the next one for its items. */
    fun addSection(key: String, section: Section) {
        sections[key] = section
        viewTypeBases[key] = nextViewType
        nextViewType += VIEW_TYPES_PER_SECTION
    }

    override fun getItemCount() = sections.values.filter { it.isVisible }.sumOf { it.contentItemsTotal + 1 }

    override fun getItemViewType(position: Int): Int {
        val (key, index) = find(position)
        return viewTypeBases[key]!! + if (index < 0) HEADER else ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val key = viewTypeBases.entries.first { viewType - it.value in 0 until VIEW_TYPES_PER_SECTION }.key
        val section = sections[key]!!
        val header = viewType - viewTypeBases[key]!! == HEADER
        val view = LayoutInflater.from(parent.context)
            .inflate(if (header) section.headerResourceId else section.itemResourceId, parent, false)
        return if (header) section.getHeaderViewHolder(view) else section.getItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (key, index) = find(position)
        val section = sections[key]!!
        if (index < 0) section.onBindHeaderViewHolder(holder) else section.onBindItemViewHolder(holder, index)
    }

    /** The section at a place of the list, and the item's place in it (-1 for its header). */
    private fun find(position: Int): Pair<String, Int> {
        var start = 0
        for ((key, section) in sections) {
            if (!section.isVisible) continue
            val size = section.contentItemsTotal + 1
            if (position < start + size) return key to position - start - 1
            start += size
        }
        throw IndexOutOfBoundsException("No item at $position")
    }

    private companion object {
        const val VIEW_TYPES_PER_SECTION = 5
        const val HEADER = 0
        const val ITEM = 1
    }
}

/** STAND-IN (see SectionedRecyclerViewAdapter): a section's layouts, size and binding. */
abstract class Section(val headerResourceId: Int, val itemResourceId: Int) {
    var isVisible = true

    abstract val contentItemsTotal: Int

    abstract fun getItemViewHolder(view: View): RecyclerView.ViewHolder

    abstract fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int)

    abstract fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder

    abstract fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder)
}

/** STAND-IN (see SectionedRecyclerViewAdapter): a section that keeps no state of its own. */
abstract class StatelessSection(headerResourceId: Int, itemResourceId: Int) : Section(headerResourceId, itemResourceId)
