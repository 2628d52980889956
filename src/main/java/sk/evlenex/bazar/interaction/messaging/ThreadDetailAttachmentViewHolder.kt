package sk.evlenex.bazar.interaction.messaging

import a2.d_2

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

import c2.j_2

import com.google.android.material.snackbar.Snackbar

import d1.e_2

import s1.b_2

import sk.evlenex.bazar.R
import sk.evlenex.isbase.model.Attachment

class ThreadDetailAttachmentViewHolder(
        val containerView: View,
        private val delegate: Delegate
) : RecyclerView.d0_2(containerView) {

    @BindView lateinit var fileNameTextView: TextView
    @BindView lateinit var previewImage: ImageView
    @BindView lateinit var progressBar: ProgressBar
    @BindView lateinit var wrapperView: ConstraintLayout

    fun bind(item: Attachment) {
        // Views are bound again on every bind call.
        ButterKnife.b(this, itemView)

        e_2.r(itemView.context)
                .t(item.preview)
                .N(R.drawable.ic_attachment)
                .R(object : d_2<String, b_2> {
                    // If the preview cannot be loaded, the file name is shown in its place.
                    override fun onException(e: Exception?, model: String?, target: j_2<b_2>?, isFirstResource: Boolean): Boolean {
                        fileNameTextView.visibility = View.VISIBLE
                        return false
                    }

                    override fun onResourceReady(resource: b_2?, model: String?, target: j_2<b_2>?, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
                        return false
                    }
                })
                .s(previewImage)

        val preview = item.preview
        preview?.let {
            // A preview containing "http:" counts as uploaded, so the spinner is hidden. Any other
            // preview is still sending. A null preview leaves the spinner in its previous state.
            if (it.contains("http:")) progressBar.visibility = View.GONE else progressBar.visibility = View.VISIBLE
        }

        wrapperView.setOnClickListener {
            // Only uploaded attachments reach the delegate. Tapping one that is still sending only
            // shows a snackbar.
            if (preview?.contains("http:") == true) {
                delegate.onAttachmentClick(item)
            } else {
                Snackbar.y(itemView.rootView, "Príloha sa odosiela", Snackbar.LENGTH_LONG).t()
            }
        }

        fileNameTextView.text = item.fileName
    }

    interface Delegate {
        fun onAttachmentClick(attachment: Attachment)
    }

    companion object {
        fun create(parent: ViewGroup, delegate: Delegate): ThreadDetailAttachmentViewHolder {
            // attachToRoot is false because RecyclerView attaches the view itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_message_attachment, parent, false)
            return ThreadDetailAttachmentViewHolder(view, delegate)
        }
    }
}
