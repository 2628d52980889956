/*
 * Binds one Attachment into a message row. Glide loads the preview into the image with a
 * placeholder, and a failed load reveals the file name instead. The preview string also decides
 * upload state, which drives both the spinner and the click action. Taps on uploaded items go to
 * the Delegate, while taps on pending ones show a Snackbar. Instances come from create and are
 * rebound by the adapter as rows are recycled.
 */
package sk.evlenex.bazar.interaction.messaging

import com.bumptech.glide.request.RequestListener

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.request.target.Target

import com.google.android.material.snackbar.Snackbar

import com.bumptech.glide.Glide

import com.bumptech.glide.load.resource.drawable.GlideDrawable

import sk.evlenex.bazar.R
import sk.evlenex.isbase.model.Attachment

class ThreadDetailAttachmentViewHolder(
        val containerView: View,
        private val delegate: Delegate
) : RecyclerView.ViewHolder(containerView) {

    @BindView(R.id.attachment_filename_tv) lateinit var fileNameTextView: TextView
    @BindView(R.id.attachment_preview_iv) lateinit var previewImage: ImageView
    @BindView(R.id.attachment_progress) lateinit var progressBar: ProgressBar
    @BindView(R.id.attachment_wrapper_view) lateinit var wrapperView: ConstraintLayout

    fun bind(item: Attachment) {
        // Runs on every bind and must come before any access to the lateinit fields, which throw
        // until ButterKnife assigns them.
        ButterKnife.bind(this, itemView)
        // Reset on each bind because holders are reused, so a name shown after an earlier row's
        // failed load does not carry over; only this load's failure turns it visible again.
        fileNameTextView.visibility = View.GONE

        Glide.with(itemView.context)
                .load(item.preview)
                .placeholder(R.drawable.ic_attachment)
                .listener(object : RequestListener<String, GlideDrawable> {
                    override fun onException(e: Exception?, model: String?, target: Target<GlideDrawable>?, isFirstResource: Boolean): Boolean {
                        fileNameTextView.visibility = View.VISIBLE
                        // Returning false leaves the failure unhandled by the listener, so Glide
                        // still applies its own handling to the target.
                        return false
                    }

                    override fun onResourceReady(resource: GlideDrawable?, model: String?, target: Target<GlideDrawable>?, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
                        return false
                    }
                })
                .into(previewImage)

        val preview = item.preview
        // A preview containing "http:" or "https:" counts as uploaded, so the spinner is hidden. Any other
        // preview, or a null preview, is still sending.
        val uploaded = preview?.let { it.contains("http:") || it.contains("https:") } == true
        if (uploaded) progressBar.visibility = View.GONE else progressBar.visibility = View.VISIBLE

        // The listener is replaced on each bind and captures this item and its uploaded value, so
        // a recycled row never acts on a previous attachment.
        wrapperView.setOnClickListener {
            if (uploaded) {
                delegate.onAttachmentClick(item)
            } else {
                Snackbar.make(itemView.rootView, "Príloha sa odosiela", Snackbar.LENGTH_LONG).show()
            }
        }

        // Set on every bind but shown only when the preview load fails.
        fileNameTextView.text = item.fileName
    }

    interface Delegate {
        fun onAttachmentClick(attachment: Attachment)
    }

    companion object {
        fun create(parent: ViewGroup, delegate: Delegate): ThreadDetailAttachmentViewHolder {
            // Inflated against the parent for correct layout params, with attachToRoot false
            // because RecyclerView attaches the view itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_message_attachment, parent, false)
            return ThreadDetailAttachmentViewHolder(view, delegate)
        }
    }
}
