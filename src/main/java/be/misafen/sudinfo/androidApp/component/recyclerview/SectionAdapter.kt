/*
 * Lists a mix of header buttons and section entries from the sealed Item type. getItemViewType
 * maps each subtype to a view-type constant, onCreateViewHolder inflates the layout for that
 * constant, and onBindViewHolder hands the item to the holder's bind, which casts it back to its
 * subtype. Clicks go out through headerButtonClickListener and sectionClickListener. Both are read
 * when the click happens, so they can be set after rows are bound, and a null listener makes the
 * click do nothing.
 */
package be.misafen.sudinfo.androidApp.component.recyclerview

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import be.misafen.library.editorial.entity.Section
import be.misafen.sudinfo.R
import be.misafen.sudinfo.databinding.SectionSelectorHeaderButtonItemBinding
import be.misafen.sudinfo.databinding.SectionSelectorItemBinding

class SectionAdapter(context: Context) : BaseRecyclerAdapter<SectionAdapter.Item, BindedViewHolder<SectionAdapter.Item>>(context) {

    companion object {
        private const val VIEW_TYPE_HEADER_BUTTON = 1
        private const val VIEW_TYPE_SECTION = 2
    }

    sealed class Item {
        data class HeaderButton(val label: String, val hexColor: String?): Item()

        data class SectionEntry(
                val label: String,
                val section: Section,
                val selected: Boolean
        ): Item()

    }

    inner class SectionViewHolder(val binding: SectionSelectorItemBinding) : BindedViewHolder<Item>(binding.root) {
        override fun bind(item: Item) {
            // Holds because this holder is created only for the SectionEntry view type; a
            // mismatched item would throw ClassCastException.
            item as Item.SectionEntry

            binding.root.text = item.label
            // Selected entries use the black weight of the font, all others the book weight.
            binding.root.typeface = ResourcesCompat.getFont(context, if (item.selected) R.font.monumentextended_black else R.font.monumentextended_book)

            binding.root.setOnClickListener {
                sectionClickListener?.invoke(item.section)
            }
        }
    }

    inner class HeaderButtonViewHolder(val binding: SectionSelectorHeaderButtonItemBinding) : BindedViewHolder<Item>(binding.root) {
        override fun bind(item: Item) {
            item as Item.HeaderButton

            binding.root.text = item.label
            // Color.parseColor throws on a string it cannot parse; a null color leaves the
            // background as it was.
            item.hexColor?.let {
                binding.root.setBackgroundColor(Color.parseColor(it))
            }

            binding.root.setOnClickListener {
                headerButtonClickListener?.invoke()
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The else branch covers the null that getItem returns for a position past the end.
        return when (getItem(position)) {
            is Item.HeaderButton -> VIEW_TYPE_HEADER_BUTTON
            is Item.SectionEntry -> VIEW_TYPE_SECTION
            else -> {
                throw Exception("Unexpected item type")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindedViewHolder<Item> {
        return when (viewType) {
            VIEW_TYPE_SECTION -> {
                val binding = SectionSelectorItemBinding.inflate(inflater, parent, false)
                SectionViewHolder(binding)
            }
            VIEW_TYPE_HEADER_BUTTON -> {
                val binding = SectionSelectorHeaderButtonItemBinding.inflate(inflater, parent, false)
                HeaderButtonViewHolder(binding)
            }
            else -> {
                throw Exception("Unexpected item type")
            }
        }
    }

    override fun onBindViewHolder(holder: BindedViewHolder<Item>, position: Int) {
        // RecyclerView binds only positions below getItemCount, so getItem does not return null
        // here.
        holder.bind(getItem(position)!!)
    }

    var headerButtonClickListener: (() -> Unit)? = null

    var sectionClickListener: ((section: Section) -> Unit)? = null


}
