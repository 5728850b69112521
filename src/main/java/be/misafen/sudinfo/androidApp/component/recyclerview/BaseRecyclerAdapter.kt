/*
 * Keeps its own mutable copy of the items and a selection map keyed by adapter position, and each
 * mutating method edits the list and then sends a matching RecyclerView notification. Subclasses
 * supply the view holders and binding, using data, inflater and context. setSelected and
 * setSelection write the selection map, and selectedPositions and selectedItems read back the
 * positions stored as true.
 */
package be.misafen.sudinfo.androidApp.component.recyclerview

import android.content.Context
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import java.util.LinkedList

/**
 * Base class to list a data collection. You should inherit this class and extend it with :
 * - a RecyclerView.ViewHolder compatible class
 *
 * @param <T> The base type of object to display.
 * @param <H> The type of ViewHolder compatible with T.
 */
abstract class BaseRecyclerAdapter<T, H : RecyclerView.ViewHolder> : RecyclerView.Adapter<H> {
    protected val context: Context
    protected val data: MutableList<T>
    protected val inflater: LayoutInflater
    /**
     * Maps a position to its selected flag; a position with no entry reads as false.
     */
    protected val selections = SparseBooleanArray()
    /**
     * Returned in ascending position order, because SparseBooleanArray keeps its keys sorted;
     * positions stored as false are skipped.
     */
    val selectedPositions: List<Int>
        get() {
            val selected = LinkedList<Int>()
            for (i in 0 until selections.size()) {
                if (selections[selections.keyAt(i)]) selected.add(selections.keyAt(i))
            }
            return selected
        }

    constructor(context: Context, data: List<T>?) {
        this.context = context
        // Copies the given list so later edits never touch the caller's list; null starts with an
        // empty list.
        this.data = if (data == null) ArrayList() else ArrayList(data)
        inflater = LayoutInflater.from(context)
    }

    protected constructor(context: Context) : this(context, null)

    val selectedItems: List<T>
        get() {
            val selected: MutableList<T> = LinkedList()
            for (i in 0 until selections.size()) {
                // getItem returns null for a selected position at or past the end of data, so
                // those entries are left out.
                if (selections[selections.keyAt(i)]) getItem(selections.keyAt(i))?.let { selected.add(it) }
            }
            return selected
        }

    override fun getItemCount(): Int {
        return data.size
    }

    fun getItem(position: Int): T? {
        return if (position >= data.size) null else data[position]
    }

    fun add(elem: T) {
        data.add(elem)
        notifyItemInserted(data.size - 1)
    }

    fun addAtPosition(index: Int, elem: T) {
        data.add(index, elem)
        notifyItemInserted(index)
    }

    /**
     * Each element is inserted at the same index, so the batch ends up reversed: inserting [x, y]
     * at 0 into [a] gives [y, x, a].
     */
    fun addAllAtPosition(index: Int, elems: List<T>) {
        for (item in elems) {
            data.add(index, item)
            notifyItemInserted(index)
        }
    }

    fun addAll(elem: List<T>) {
        val pos = data.size
        data.addAll(elem)
        notifyItemRangeInserted(pos, elem.size)
    }

    fun addAll(vararg elem: T) {
        addAll(listOf(*elem))
    }

    /**
     * oldElem must be in the list; otherwise indexOf returns -1 and the index overload receives
     * -1.
     */
    operator fun set(oldElem: T, newElem: T, resetSelection: Boolean) {
        set(data.indexOf(oldElem), newElem, resetSelection)
    }

    operator fun set(index: Int, elem: T, resetSelection: Boolean) {
        if (resetSelection) selections.delete(index)
        data[index] = elem
        notifyItemChanged(index)
    }

    fun remove(elem: T) {
        remove(data.indexOf(elem))
    }

    fun remove(index: Int) {
        selections.delete(index)
        data.removeAt(index)
        notifyItemRemoved(index)
    }

    fun move(toPosition: Int, elem: T) {
        // toPosition counts in the list after elem is removed: moving a to 2 in [a, b, c] gives
        // [b, c, a].
        val fromPosition = data.indexOf(elem)
        if (fromPosition == toPosition) {
            notifyItemChanged(fromPosition) // Simulate item change
        } else {
            data.remove(elem)
            data.add(toPosition, elem)
            notifyItemMoved(fromPosition, toPosition)
            notifyItemChanged(toPosition) // Simulate item change
        }
    }

    fun replaceAll(vararg elem: T) {
        replaceAll(listOf(*elem))
    }

    fun replaceAll(elem: List<T>) {
        selections.clear()
        data.clear()
        data.addAll(elem)
        notifyDataSetChanged()
    }

    /**
     * Finds the element equal to elem and puts the given instance in its place, so an item with
     * the same equality but changed content is redrawn; returns its index, or -1 when it is
     * absent.
     */
    fun replace(elem: T): Int {
        val index = data.indexOf(elem)
        if (index >= 0) {
            data[index] = elem
            notifyItemChanged(index)
        }
        return index
    }

    /**
     * Searches only when stable ids are enabled, scanning every position; returns -1 when ids are
     * not stable or when no row has this id.
     */
    fun getPositionFromId(id: Long): Int {
        if (hasStableIds()) {
            for (i in 0 until itemCount) {
                if (id == getItemId(i)) {
                    return i
                }
            }
        }
        return -1
    }

    fun getPositionFromItem(item: T?): Int {
        if (item != null) {
            for (i in 0 until itemCount) {
                if (item == getItem(i)) {
                    return i
                }
            }
        }
        return -1
    }

    fun contains(elem: T): Boolean {
        return data.contains(elem)
    }

    fun clear() {
        selections.clear()
        data.clear()
        notifyDataSetChanged()
    }

    fun isSelected(position: Int): Boolean {
        return selections[position]
    }

    @JvmOverloads
    fun setSelected(position: Int, selected: Boolean, exclusive: Boolean = true) {
        // In exclusive mode all other selections are cleared first, and the rows that were
        // selected are notified along with the row at position.
        if (exclusive) {
            for (i in 0 until selections.size()) {
                val key = selections.keyAt(i)
                // Only positions still inside data are notified; keys at or past the end are
                // skipped.
                if (selections.valueAt(i) && key < data.size) notifyItemChanged(key)
            }
            selections.clear()
        }
        selections.put(position, selected)
        notifyItemChanged(position)
    }

    fun setSelection(selectedIndexes: List<Int>) {
        // Writes an entry for every current position, true only when the position is listed;
        // listed indexes beyond data are ignored, and one full refresh follows.
        for (i in data.indices) {
            selections.put(i, selectedIndexes.contains(i))
        }
        notifyDataSetChanged()
    }
}
