/*
 * Fills a ThreadDetailFragment's view fields from an inflated layout with ButterKnife utilities,
 * after the superclass binds its own fields. The constructor looks up each view by resource id and
 * attaches debounced click listeners to four buttons, which forward to the fragment's rate, send,
 * gallery and camera callbacks. The clicked views are kept in fields so that unbind can detach
 * their listeners. unbind works once per instance: it clears the fragment's fields, removes the
 * listeners, then lets the superclass clear its part.
 */
package sk.evlenex.bazar.interaction.messaging;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.adsList.AbstractItemsFragment_ViewBinding;

public class ThreadDetailFragment_ViewBinding extends AbstractItemsFragment_ViewBinding {
    /**
     * Set to null by unbind; that null is what makes a second unbind throw.
     */
    private ThreadDetailFragment target;

    /**
     * Keeps the rate button so unbind can remove its listener; the next three fields do the same
     * for the send, gallery and camera buttons.
     */
    private View view7f0a01d8;

    private View view7f0a0295;

    private View view7f0a01ce;

    private View view7f0a01c9;

    public ThreadDetailFragment_ViewBinding(final ThreadDetailFragment target, View source) {
        // The superclass binds first, so the inherited fields are already set when this
        // constructor runs.
        super(target, source);

        this.target = target;

        View view;
        // Throws if the id is missing from the layout or the view is not a TextView; the
        // description string names the field in that error.
        target.messagesHeaderTitle = Utils.findRequiredViewAsType(source, R.id.messages_title_tv, "field 'messagesHeaderTitle'", TextView.class);
        target.messagesHeaderPicture = Utils.findRequiredViewAsType(source, R.id.messages_picture_iv, "field 'messagesHeaderPicture'", ImageView.class);
        // Clickable views are fetched once as a plain View, then cast for the field, and the same
        // instance gets the listener; the description names both field and method for error
        // reporting.
        view = Utils.findRequiredView(source, R.id.messages_header_rate_btn, "field 'messagesHeaderRateButton' and method 'onRateClicked'");
        target.messagesHeaderRateButton = Utils.castView(view, R.id.messages_header_rate_btn, "field 'messagesHeaderRateButton'", CardView.class);
        view7f0a01d8 = view;
        // The debouncing listener suppresses repeated clicks in quick succession, so a fast double
        // tap calls onRateClicked once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRateClicked();
            }
        });
        target.messagesRecyclerView = Utils.findRequiredViewAsType(source, R.id.messages_recyle_view, "field 'messagesRecyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.messages_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.emptyViewHolder = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyViewHolder'", RelativeLayout.class);
        target.messageEditText = Utils.findRequiredViewAsType(source, R.id.message_edit_text, "field 'messageEditText'", EditText.class);
        target.messageAttachmentButton = Utils.findRequiredViewAsType(source, R.id.message_attachment_button, "field 'messageAttachmentButton'", ImageButton.class);
        view = Utils.findRequiredView(source, R.id.send_message_button, "field 'sendMessageButton' and method 'onSendMessageButtonClick'");
        target.sendMessageButton = Utils.castView(view, R.id.send_message_button, "field 'sendMessageButton'", ImageView.class);
        view7f0a0295 = view;
        // Same debounced forwarding for sending, so one tap does not send a message twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendMessageButtonClick();
            }
        });
        target.collapseButton = Utils.findRequiredViewAsType(source, R.id.message_collapse_iv, "field 'collapseButton'", ImageView.class);
        target.waitingForNetworkTextView = Utils.findRequiredViewAsType(source, R.id.waiting_for_network_textView, "field 'waitingForNetworkTextView'", TextView.class);
        target.blockingContainer = Utils.findRequiredViewAsType(source, R.id.blocking_container, "field 'blockingContainer'", TextView.class);
        target.trashContainer = Utils.findRequiredViewAsType(source, R.id.trash_container, "field 'trashContainer'", TextView.class);
        view = Utils.findRequiredView(source, R.id.message_gallery_iv, "field 'galleryButton' and method 'onOpenGalleryAction'");
        target.galleryButton = Utils.castView(view, R.id.message_gallery_iv, "field 'galleryButton'", ImageView.class);
        view7f0a01ce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOpenGalleryAction();
            }
        });
        view = Utils.findRequiredView(source, R.id.message_camera_iv, "field 'cameraButton' and method 'onOpenCameraAction'");
        target.cameraButton = Utils.castView(view, R.id.message_camera_iv, "field 'cameraButton'", ImageView.class);
        view7f0a01c9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOpenCameraAction();
            }
        });
        // Last lookup; if any earlier required view was missing the constructor has already thrown
        // and the fragment is only partly bound.
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", CoordinatorLayout.class);
    }

    @Override
    public void unbind() {
        ThreadDetailFragment target = this.target;
        // Guards against double unbinding, which would otherwise null the view fields and call
        // setOnClickListener on already cleared references.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.messagesHeaderTitle = null;
        target.messagesHeaderPicture = null;
        target.messagesHeaderRateButton = null;
        target.messagesRecyclerView = null;
        target.swipeRefreshLayout = null;
        target.emptyViewHolder = null;
        target.messageEditText = null;
        target.messageAttachmentButton = null;
        target.sendMessageButton = null;
        target.collapseButton = null;
        target.waitingForNetworkTextView = null;
        target.blockingContainer = null;
        target.trashContainer = null;
        target.galleryButton = null;
        target.cameraButton = null;
        target.container = null;

        // The anonymous listeners capture the fragment, so removing them stops the views from
        // keeping the fragment reachable after unbinding.
        view7f0a01d8.setOnClickListener(null);
        view7f0a01d8 = null;
        view7f0a0295.setOnClickListener(null);
        view7f0a0295 = null;
        view7f0a01ce.setOnClickListener(null);
        view7f0a01ce = null;
        view7f0a01c9.setOnClickListener(null);
        view7f0a01c9 = null;

        // The superclass is unbound last, the reverse of the constructor's order.
        super.unbind();
    }
}
