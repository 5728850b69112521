/*
 * Renders a list of facets as menu rows in a RecyclerView and highlights the one equal to
 * currentFacet. onCreateViewHolder inflates a row binding, and onBindViewHolder passes the
 * position to ViewHolder.bind. bind reads the facet at that position from dataSet and sets the
 * label text and colour. It then loads the menu icon, adds an active icon only for the current
 * facet, and forwards row clicks by position to the optional listener.
 */
package be.misafen.sudinfo.androidApp.ui.facet

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import be.misafen.library.facets.entity.Facet
import be.misafen.sudinfo.R
import be.misafen.sudinfo.androidApp.utils.ResourcesUtils
import be.misafen.sudinfo.databinding.SlidingMenuFacetItemBinding

class FacetAdapter(
    private val context: Context,
    private val dataSet: List<Facet>,
    private var currentFacet: Facet,
    private val onFacetClickListener: OnFacetClickListener? = null
) : RecyclerView.Adapter<FacetAdapter.ViewHolder>() {

    inner class ViewHolder(private val binding: SlidingMenuFacetItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The click handler set at the end captures this bind-time position, so a click reports
         * the position the row had when it was last bound. With no listener, a click does nothing.
         */
        fun bind(position: Int) {
            val facet = dataSet[position]
            // Color.parseColor throws IllegalArgumentException if primaryColor is not a recognised
            // colour string, so a malformed facet colour makes the bind fail.
            val facetPrimaryColor = Color.parseColor(facet.primaryColor)
            val iconDefaultColor = ResourcesCompat.getColor(
                context.resources,
                R.color.black,
                context.theme
            )

            binding.textViewFacetLabel.text = facet.name
            // Facets are compared with equals, so only the facet matching currentFacet gets its
            // primary colour; every other label uses the theme's black.
            binding.textViewFacetLabel.setTextColor(
                if (facet != currentFacet) iconDefaultColor
                else facetPrimaryColor
            )

            // We set the menu icon, and then the active icon if this facet is the current one
            val resources = context.resources
            val packageName = context.packageName
            // Icons are resolved at runtime from resource names stored on the facet, not from
            // compile-time ids.
            val defaultIconDrawableId = ResourcesUtils.getDrawableByIdentifier(
                resources,
                facet.facetMenuIconName,
                packageName
            )
            binding.imageViewFacet.setImageResource(defaultIconDrawableId)

            // Both branches set visibility because holders are recycled; otherwise a row that once
            // showed the active icon would keep it after being rebound to another facet.
            if (facet == currentFacet) {
                val activeIconDrawableId = ResourcesUtils.getDrawableByIdentifier(
                    resources,
                    facet.facetTabIconName,
                    packageName
                )
                binding.imageViewFacetActive.setImageResource(activeIconDrawableId)
                binding.imageViewFacetActive.visibility = View.VISIBLE
            } else {
                binding.imageViewFacetActive.visibility = View.GONE
            }

            // onClick listener
            binding.root.setOnClickListener { onFacetClickListener?.onClick(position) }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val binding = SlidingMenuFacetItemBinding.inflate(inflater, viewGroup, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bind(position)
    }

    /**
     * The row count comes from the list passed at construction.
     */
    override fun getItemCount() = dataSet.size

    /**
     * Implemented by the caller to receive the adapter position of a clicked row.
     */
    interface OnFacetClickListener {
        fun onClick(position: Int)
    }
}
