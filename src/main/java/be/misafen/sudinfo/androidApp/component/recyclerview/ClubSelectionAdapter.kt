/*
 * Shows one row per Section with its name, marks the row activated when its id equals
 * preferredSection's id, and reports row clicks through onClubClickListener, which is read at
 * click time.
 */
package be.misafen.sudinfo.androidApp.component.recyclerview

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import be.misafen.library.editorial.entity.Section
import be.misafen.sudinfo.databinding.ClubSelectionClubItemBinding

class ClubSelectionAdapter(context: Context) : BaseRecyclerAdapter<Section, ClubSelectionAdapter.ClubViewHolder>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClubViewHolder {
        val binding = ClubSelectionClubItemBinding.inflate(inflater, parent, false)
        return ClubViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ClubViewHolder, position: Int) {
        val s = data[position]
        holder.binding.townName.text = s.name
        // Compared by id, not by object equality; when no preferred section is set, no row is
        // activated.
        holder.binding.townName.isActivated = preferredSection != null && s.id == preferredSection?.id

        holder.itemView.setOnClickListener {
            onClubClickListener?.invoke(s)
        }
    }

    var onClubClickListener: ((s: Section) -> Unit)? = null

    /**
     * Read only while binding, so rows already on screen show a new value once they are rebound.
     */
    var preferredSection: Section? = null

    inner class ClubViewHolder(val binding: ClubSelectionClubItemBinding) : RecyclerView.ViewHolder(binding.root)
}
