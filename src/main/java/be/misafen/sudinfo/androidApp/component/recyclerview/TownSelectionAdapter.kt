/*
 * Shows a list of Section items as town rows, each showing the section's name. The row whose id
 * matches preferredSection is drawn in its activated state. A tap on a row passes that row's
 * Section to onTownClickListener. The rows come from data, and views are inflated with inflater,
 * both inherited from BaseRecyclerAdapter.
 */
package be.misafen.sudinfo.androidApp.component.recyclerview

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import be.misafen.library.editorial.entity.Section
import be.misafen.sudinfo.databinding.TownItemBinding

class TownSelectionAdapter(context: Context) :
    BaseRecyclerAdapter<Section, TownSelectionAdapter.TownViewHolder>(context) {

    /**
     * Setting this does not rebind rows already on screen; only rows bound afterwards show the new
     * highlight.
     */
    var preferredSection: Section? = null
    var onTownClickListener: ((Section) -> Unit)? = null

    inner class TownViewHolder(val binding: TownItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TownViewHolder(TownItemBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: TownViewHolder, position: Int) {
        val townSection = data[position]
        with(holder.binding) {
            townName.text = townSection.name
            // The match is by id, not by object identity; when no preferred section is set, no row
            // is activated.
            townName.isActivated = preferredSection != null && townSection.id == preferredSection?.id
        }
        holder.itemView.setOnClickListener {
            onTownClickListener?.invoke(townSection)
        }
    }
}
