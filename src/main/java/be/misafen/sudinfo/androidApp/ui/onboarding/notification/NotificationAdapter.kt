/*
 * Lists push topics with one switch each, keeping every on/off choice in a map keyed by topic id,
 * so the state outlives view recycling. Callers read subscriptions for the current choices and set
 * pushChangeCallback to hear about each toggle.
 */
package be.misafen.sudinfo.androidApp.ui.onboarding.notification

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import be.misafen.library.editorial.entity.PushList
import be.misafen.sudinfo.databinding.NotificationItemBinding

class NotificationAdapter(private val pushs: List<PushList>) :
    RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder>() {

    /**
     * Filled for every item in init, then updated only by the switches. If two topics share an id,
     * they share one entry, and the later item's default wins at start.
     */
    val subscriptions = HashMap<String, Boolean>()
    var pushChangeCallback: (() -> Unit)? = null

    /**
     * Overwrites subscribed on the caller's PushList objects with their defaults, discarding any
     * earlier value they held.
     */
    init {
        pushs.forEach {
            it.subscribed = it.defaultActivated
            subscriptions[it.id] = it.subscribed
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = NotificationItemBinding.inflate(inflater, parent, false)
        return NotificationViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        val push = pushs[position]

        with(holder) {
            binding.notificationName.text = push.name
            // Detach the recycled listener so restoring the state doesn't overwrite another item's choice
            binding.notificationSwitch.setOnCheckedChangeListener(null)
            binding.notificationSwitch.isChecked = subscriptions[push.id] ?: push.subscribed
            // The map is updated before the callback runs, so a callback that reads subscriptions
            // already sees the new value.
            binding.notificationSwitch.setOnCheckedChangeListener { _, isChecked ->
                subscriptions[push.id] = isChecked
                pushChangeCallback?.invoke()
            }
        }
    }

    override fun getItemCount() = pushs.size

    inner class NotificationViewHolder(
        val binding: NotificationItemBinding,
    ) : RecyclerView.ViewHolder(binding.root)
}
