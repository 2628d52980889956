/*
 * Shows Attachment lists through ListAdapter diffing and hands its Delegate to every holder it
 * creates.
 */
package sk.evlenex.bazar.interaction.messaging

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import sk.evlenex.isbase.model.Attachment

class ThreadDetailAttachmentsAdapter(
        private val delegate: Delegate
) : ListAdapter<Attachment, ThreadDetailAttachmentViewHolder>(Diff) {

    override fun onBindViewHolder(holder: ThreadDetailAttachmentViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThreadDetailAttachmentViewHolder {
        return ThreadDetailAttachmentViewHolder.create(parent, delegate)
    }

    /**
     * Rows are matched by fileName and redrawn when preview changes, for example when a local path
     * becomes an http URL, which hides the spinner. Attachments that share a fileName count as the
     * same item.
     */
    object Diff : DiffUtil.ItemCallback<Attachment>() {

        override fun areItemsTheSame(oldItem: Attachment, newItem: Attachment): Boolean {
            return oldItem.fileName == newItem.fileName
        }

        override fun areContentsTheSame(oldItem: Attachment, newItem: Attachment): Boolean {
            return oldItem.preview == newItem.preview
        }
    }

    interface Delegate : ThreadDetailAttachmentViewHolder.Delegate
}
