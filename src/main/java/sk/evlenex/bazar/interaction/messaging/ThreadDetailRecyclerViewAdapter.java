/*
 * Adapts a conversation's items to a RecyclerView, choosing one of eight message or attachment
 * layouts, or an ad banner, for each row. getItemViewType sorts each item by whether it is a
 * MessageType owned by the user, whether it is succeeding, and whether it is a MessageAdData, and
 * onCreateViewHolder maps that code to a layout and a holder. Text holders show content, delivery
 * state and arrive time, and offer a resend of failed messages through the listener given at
 * construction. Attachment holders lay files out in a grid of at most three columns and pass
 * clicks to the OnMessageClickedListener. Long presses copy text to the clipboard.
 */
package sk.evlenex.bazar.interaction.messaging;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.AbstractItemHolder;
import sk.evlenex.bazar.adapter.AbstractSwipeRecyclerViewAdapter;
import sk.evlenex.bazar.adapter.resourceHolder.CategoryImageResourcesHolder;
import sk.evlenex.bazar.interaction.messaging.adapterData.AttachmentsAdData;
import sk.evlenex.bazar.interaction.messaging.adapterData.MessageAdData;
import sk.evlenex.bazar.interaction.messaging.adapterData.MessageType;
import sk.evlenex.isbase.model.Attachment;
import sk.evlenex.isbase.model.LoadableItem;
import sk.evlenex.isbase.util.Logger;

public class ThreadDetailRecyclerViewAdapter<ITEM extends LoadableItem> extends AbstractSwipeRecyclerViewAdapter<AbstractItemHolder<ITEM>, ITEM> {
    /**
     * View-type codes 1 to 8, read by onCreateViewHolder; the banner row uses its layout resource
     * id as its code instead.
     */
    private static final int ITEM_OUTCOMING_SUCCEEDING_MESSAGE = 1;
    private static final int ITEM_OUTCOMING_MESSAGE = 2;
    private static final int ITEM_INCOMING_SUCCEEDING_MESSAGE = 3;
    private static final int ITEM_INCOMING_MESSAGE = 4;
    private static final int ITEM_OUTCOMING_SUCCEEDING_ATTACHEMENT = 5;
    private static final int ITEM_OUTCOMING_ATTACHEMENT = 6;
    private static final int ITEM_INCOMING_SUCCEEDING_ATTACHEMENT = 7;
    private static final int ITEM_INCOMING_ATTACHEMENT = 8;
    /**
     * Handed to each attachment holder when that holder is created, so a listener set after
     * holders exist does not reach them.
     */
    private OnMessageClickedListener onMessageClickListener;
    private CategoryImageResourcesHolder categoryImageResourcesHolder = new CategoryImageResourcesHolder();
    private ThreadDetailRecyclerViewAdapter.MyThreadDetailInteractionsListener myThreadDetailInteractionsListener;
    /**
     * Holds at most one message whose arrive time was opened by a tap, because the tap handler
     * clears the list before adding.
     */
    private ArrayList<MessageAdData> messageOpened;

    /**
     * The listener may be null; both the resend path and banner clicks check for null before
     * calling it.
     */
    ThreadDetailRecyclerViewAdapter(ThreadDetailRecyclerViewAdapter.MyThreadDetailInteractionsListener listener) {
        this.myThreadDetailInteractionsListener = listener;
        messageOpened = new ArrayList<>();
    }

    /**
     * Looks up message_text_view inside the pressed view and copies its text as plain text
     * labelled "OCR"; the toast is shown even when no clipboard service is returned.
     */
    private void copyToClipboard(View view) {
        TextView messageTextView = view.findViewById(R.id.message_text_view);
        String Ocr = messageTextView.getText().toString();
        ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("OCR", Ocr);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
        Toast.makeText(view.getContext(), R.string.messaging_saved_to_clipboard, Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks for confirmation. On Send, the item is reset to not failed and not yet added and the
     * row at position is rebound, so its warning disappears and it draws at half opacity before
     * the listener resends it. The other button only dismisses the dialog.
     */
    private void sendMessageAgain(Context context, final MessageType messageAdData, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
        builder.setTitle(R.string.send_message)
                .setMessage(R.string.try_to_send_message_again)
                .setPositiveButton(R.string.send, (dialog, which) -> {
                    messageAdData.setFailureStatus(false);
                    messageAdData.setAddedSuccessfully(false);
                    notifyItemChanged(position);
                    if (myThreadDetailInteractionsListener != null) {
                        myThreadDetailInteractionsListener.resendMessage(messageAdData);
                    }
                })
                .setNegativeButton(R.string.password_restore_dialog_dismiss, (dlg, which) -> dlg.dismiss());
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row gets 0 as its swipe layout id.
        return 0;
    }

    /**
     * Return the view type of the item at <code>position</code> for the purposes
     * of view recycling.
     * <p>
     * <p>The default implementation of this method returns 0, making the assumption of
     * a single view type for the adapter. Unlike ListView adapters, types need not
     * be contiguous. Consider using id resources to uniquely identify item view types.
     *
     * @param position position to query
     * @return integer value identifying the type of the view needed to represent the item at
     * <code>position</code>. Type codes need not be contiguous.
     */
    @Override
    public int getItemViewType(int position) {
        // Example: an item owned by the user, not succeeding and not a MessageAdData returns
        // ITEM_OUTCOMING_ATTACHEMENT (6), which onCreateViewHolder inflates with
        // item_attachments_message.
        if (get(position) instanceof MessageType) {
            MessageType item = (MessageType) get(position);
            if (item.isMessageOwner()) {                            //outcoming

                if (item.isSucceeding()) {                          //outcoming succeeding
                    if (item instanceof MessageAdData) {
                        return ITEM_OUTCOMING_SUCCEEDING_MESSAGE;
                    } else {
                        return ITEM_OUTCOMING_SUCCEEDING_ATTACHEMENT;  //outcoming succeeding attachment
                    }
                } else {
                    if (item instanceof MessageAdData) {
                        return ITEM_OUTCOMING_MESSAGE;
                    } else {
                        return ITEM_OUTCOMING_ATTACHEMENT;
                    }
                }
            } else {                                    //incoming

                if (item.isSucceeding()) {              //incoming succeeding
                    if (item instanceof MessageAdData) {
                        return ITEM_INCOMING_SUCCEEDING_MESSAGE;
                    } else {
                        return ITEM_INCOMING_SUCCEEDING_ATTACHEMENT;    //incoming succeeding attachment
                    }
                } else {                                        //incoming
                    if (item instanceof MessageAdData) {
                        return ITEM_INCOMING_MESSAGE;
                    } else {
                        return ITEM_INCOMING_ATTACHEMENT;
                    }
                }
            }
        } else if (get(position) instanceof ThreadDetailFragment.ThreadBanner) {
            // The banner's code is its layout id, which the case with the same value in
            // onCreateViewHolder matches.
            return R.layout.item_message_banner;
        } else {
            // Other items get the incoming attachment type.
            Logger.i(getClass().getSimpleName(), "It had to be choosen default layout");
            return ITEM_INCOMING_ATTACHEMENT;
        }
    }

    @Override
    public List<ITEM> getListItems() {
        return super.getListItems();
    }

    /**
     * Callbacks to the screen: resendMessage after the user confirms a retry, and onBannerClicked
     * with the banner's ad id, which is still null if the row is tapped before it is bound.
     */
    public interface MyThreadDetailInteractionsListener {
        void resendMessage(MessageType message);

        void onBannerClicked(Long adId);
    }

    /**
     * Must be called before attachment rows are created, because each holder copies the listener
     * in its constructor.
     */
    public void setOnMessageClickListener(OnMessageClickedListener onMessageClickListener) {
        this.onMessageClickListener = onMessageClickListener;
    }

    @Override
    public AbstractItemHolder<ITEM> onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup modelViewGroup;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        AbstractItemHolder itemHolder;
        // The four text codes share ItemHolderMessage and differ only in layout. Attachment codes
        // are paired by succeeding or not, whatever their direction. An unknown code falls back to
        // an incoming text row.
        switch (viewType) {
            case ITEM_INCOMING_MESSAGE:
                modelViewGroup = (ViewGroup) inflater.inflate(R.layout.item_incoming_message, parent, false);
                itemHolder = new ItemHolderMessage(parent.getContext(), modelViewGroup);
                break;
            case ITEM_INCOMING_SUCCEEDING_MESSAGE:
                modelViewGroup = (ViewGroup) inflater.inflate(R.layout.item_incoming_succeeding_message, parent, false);
                itemHolder = new ItemHolderMessage(parent.getContext(), modelViewGroup);
                break;
            case ITEM_OUTCOMING_MESSAGE:
                modelViewGroup = (ViewGroup) inflater.inflate(R.layout.item_outcoming_message, parent, false);
                itemHolder = new ItemHolderMessage(parent.getContext(), modelViewGroup);
                break;
            case ITEM_OUTCOMING_SUCCEEDING_MESSAGE:
                modelViewGroup = (ViewGroup) inflater.inflate(R.layout.item_outcoming_succeeding_message, parent, false);
                itemHolder = new ItemHolderMessage(parent.getContext(), modelViewGroup);
                break;
            case ITEM_OUTCOMING_SUCCEEDING_ATTACHEMENT:
            case ITEM_INCOMING_SUCCEEDING_ATTACHEMENT:
                modelViewGroup = (ViewGroup) inflater.inflate(R.layout.item_attachments_succeeding_message, parent, false);
                itemHolder = new ItemHolderAttachment(parent.getContext(), modelViewGroup, onMessageClickListener);
                break;
            case ITEM_OUTCOMING_ATTACHEMENT:
            case ITEM_INCOMING_ATTACHEMENT:
                modelViewGroup = (ViewGroup) inflater.inflate(R.layout.item_attachments_message, parent, false);
                itemHolder = new ItemHolderAttachment(parent.getContext(), modelViewGroup, onMessageClickListener);
                break;
            case R.layout.item_message_banner:
                modelViewGroup = (ViewGroup) inflater.inflate(R.layout.item_message_banner, parent, false);
                itemHolder = new ThreadDetailRecyclerViewAdapter.ItemMessageBannerHolder(modelViewGroup);
                break;
            default:
                modelViewGroup = (ViewGroup) inflater.inflate(R.layout.item_incoming_message, parent, false);
                itemHolder = new ItemHolderMessage(parent.getContext(), modelViewGroup);
                break;
        }
        return itemHolder;
    }

    /**
     * Shows an ad's title and price and keeps its id, so a tap anywhere on the row can report that
     * id.
     */
    public class ItemMessageBannerHolder extends AbstractItemHolder<ThreadDetailFragment.ThreadBanner> implements View.OnClickListener {

        @BindView(R.id.imageView)
        protected ImageView imageView;
        @BindView(R.id.ads_text_view)
        protected TextView textView;
        @BindView(R.id.ads_price)
        protected TextView price;
        @BindView(R.id.banner_loading_progressbar)
        protected ProgressBar loadingBar;
        private ViewGroup viewGroup;
        private Long adId;

        ItemMessageBannerHolder(ViewGroup viewGroup) {
            super(viewGroup);
            this.viewGroup = viewGroup;
            viewGroup.setOnClickListener(this);
            ButterKnife.bind(this, viewGroup);
        }

        @Override
        public View getView() {
            return viewGroup;
        }

        @Override
        public void onClick(View view) {
            if (myThreadDetailInteractionsListener != null) {
                myThreadDetailInteractionsListener.onBannerClicked(adId);
            } else {
                // Without a listener, the tap only shows a plain toast.
                Toast.makeText(view.getContext(), "onBannerClicked", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void setItemList(ThreadDetailFragment.ThreadBanner items, int position) {
            textView.setText(items.getTitle());
            price.setText(items.getPrice());
            // Kept for onClick; it is replaced on each bind when this holder is recycled.
            adId = items.getId();
        }
    }

    /**
     * Binds one text message: its content, time, failure warning and an opacity based on delivery
     * state. Tapping the text toggles its time, and long pressing copies it.
     */
    public class ItemHolderMessage extends AbstractItemHolder<MessageAdData> implements View.OnClickListener, View.OnLongClickListener {
        @BindView(R.id.message_text_view)
        protected TextView messageText;
        @BindView(R.id.message_date_text_view)
        protected TextView messageTimeText;
        @BindView(R.id.message_text_view_wrapper)
        protected CardView wrapper;
        @BindView(R.id.warning_text_view)
        protected TextView warningTextView;
        private final Context context;
        private final ViewGroup viewGroup;
        private boolean canToggleTimeTextVisibility;

        ItemHolderMessage(Context context, ViewGroup viewGroup) {
            super(viewGroup);
            this.context = context;
            this.viewGroup = viewGroup;
            viewGroup.setOnClickListener(this);
            viewGroup.setOnLongClickListener(this);
            ButterKnife.bind(this, viewGroup);
        }

        @Override
        public View getView() {
            return viewGroup;
        }

        /**
         * Taps on the row itself do nothing; only taps on messageText toggle the time.
         */
        @Override
        public void onClick(View view) {
        }

        @Override
        public boolean onLongClick(View view) {
            // Long presses on the row copy through the shared helper, while long presses on the
            // text use the handler set in setItemList.
            copyToClipboard(view);
            return true;
        }

        /**
         * Listeners are set again on every bind, replacing those of whichever message this
         * recycled holder showed before, and each captures the current item and position.
         */
        public void setItemList(final MessageAdData messageAdData, final int position) {
            messageText.setText(messageAdData.getContent());
            // A failed message always shows its time plus a tappable warning that opens the resend
            // dialog, whatever its arrive-time flag says.
            if (messageAdData.isFailureStatus()) {
                messageTimeText.setText(messageAdData.getTimeString());
                messageTimeText.setVisibility(View.VISIBLE);
                warningTextView.setVisibility(View.VISIBLE);
                warningTextView.setOnClickListener(view -> sendMessageAgain(itemView.getContext(), messageAdData, position));
            } else {
                warningTextView.setVisibility(View.GONE);
                messageTimeText.setText(messageAdData.getTimeString());
                messageTimeText.setVisibility(messageAdData.isArriveTimeVisible() ? View.VISIBLE : View.GONE);//show message arrive data
            }
            // Example: with the time hidden, isArriveTimeVisible() is false, so the item becomes
            // the only entry in messageOpened and is marked visible. The time view is first set
            // GONE, then notifyItemChanged rebinds the row, and the bind shows the time from the
            // new flag.
            messageText.setOnClickListener(view -> {
                canToggleTimeTextVisibility = true;
                boolean isGone = messageAdData.isArriveTimeVisible();
                if (isGone) {
                    messageOpened.clear();
                    messageAdData.setArriveTimeIsVisible(false);
                } else {
                    messageOpened.clear();
                    messageOpened.add(messageAdData);
                    messageAdData.setArriveTimeIsVisible(true);
                }
                messageTimeText.setVisibility(isGone ? View.VISIBLE : View.GONE);
                notifyItemChanged(position);
            });
            // Copies the bound message's content rather than the view's text, under the label from
            // conversation_detail_clipboard_label; returning true marks the long press as handled.
            messageText.setOnLongClickListener(view -> {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(
                        context.getString(R.string.conversation_detail_clipboard_label), messageAdData.getContent());
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }
                Toast.makeText(context, R.string.message_copied_to_clipboard, Toast.LENGTH_SHORT).show();
                return true;
            });
            // Messages not yet confirmed by isAddedSuccessfully are drawn at half opacity;
            // resending sets this state again.
            if (messageAdData.isAddedSuccessfully()) {
                wrapper.setAlpha(1.0f);
            } else {
                wrapper.setAlpha(0.5f);
            }
        }

        private void hideTimeOnItemList(ArrayList<MessageAdData> messageOpened) {
            for (MessageAdData item : messageOpened) {
                item.setArriveTimeIsVisible(false);
            }
        }
    }

    /**
     * Shows one message's attachments in a nested grid and serves as that grid adapter's Delegate,
     * forwarding each attachment click to the listener captured at creation.
     */
    public class ItemHolderAttachment extends AbstractItemHolder<AttachmentsAdData> implements View.OnClickListener, View.OnLongClickListener, ThreadDetailAttachmentsAdapter.Delegate {
        @BindView(R.id.message_attachments_rv)
        protected RecyclerView attachments;
        private final ViewGroup viewGroup;
        private final Context context;
        private OnMessageClickedListener onMessageClickListener;

        ItemHolderAttachment(Context context, ViewGroup viewGroup, OnMessageClickedListener onMessageClickListener) {
            super(viewGroup);
            this.context = context;
            this.viewGroup = viewGroup;
            viewGroup.setOnClickListener(this);
            viewGroup.setOnLongClickListener(this);
            this.onMessageClickListener = onMessageClickListener;
            ButterKnife.bind(this, viewGroup);
        }

        @Override
        public View getView() {
            return viewGroup;
        }

        @Override
        public void onClick(View view) {
        }


        @Override
        public void onAttachmentClick(Attachment attachmentUri) {
            // Requires that setOnMessageClickListener was called on the outer adapter before this
            // holder was created; otherwise the field is null here.
            onMessageClickListener.onClicked(attachmentUri);
        }

        @Override
        public boolean onLongClick(View view) {
            // Uses the shared helper, which looks for message_text_view inside this row.
            copyToClipboard(view);
            return true;
        }

        @Override
        public void setItemList(AttachmentsAdData attachmentsAdData, int i) {
            // Each bind builds a fresh adapter and layout manager. The column count is the smaller
            // of 3 and the number of attachments, with a floor of 1: five attachments give 3
            // columns, two give 2, and none give 1, since GridLayoutManager needs a positive span
            // count.
            ThreadDetailAttachmentsAdapter attachmentAdapter = new ThreadDetailAttachmentsAdapter(this);
            int spanCount = 3;
            if (attachmentsAdData.getAttachments().size() < spanCount) {
                spanCount = attachmentsAdData.getAttachments().size();
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), spanCount == 0 ? 1 : spanCount);
            attachments.setAdapter(attachmentAdapter);
            attachments.setLayoutManager(gridLayoutManager);
            attachmentAdapter.submitList(attachmentsAdData.getAttachments());
        }
    }


    /**
     * Receives the Attachment tapped inside an attachment row's grid.
     */
    public interface OnMessageClickedListener {
        void onClicked(Attachment attachmentUri);
    }
}
