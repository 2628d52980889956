/*
 * RecyclerView holder that binds one ThreadPreview row into a swipeable layout. The constructor
 * stores the context, row and adapter and binds the annotated views with ButterKnife. setItemList
 * then fills in texts, title colour, blocked label, selection overlay and image. A photo is loaded
 * with Glide while a progress bar is visible; without one, the adapter supplies a category image.
 * On the first row, while a stored first-time preference is set, the swipe menu is briefly peeked
 * and the preference is cleared.
 */
package sk.evlenex.bazar.interaction.messaging;

import com.bumptech.glide.request.RequestListener;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.Target;

import com.daimajia.easing.Glider;
import com.daimajia.easing.Skill;
import com.daimajia.swipe.SwipeLayout;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.AbstractItemHolder;
import sk.evlenex.bazar.adapter.AbstractSwipeRecyclerViewAdapter;
import sk.evlenex.bazar.animations.AnimationEndListener;
import sk.evlenex.bazar.util.AppPrefs;
import sk.evlenex.bazar.util.FormUtils;
import sk.evlenex.isbase.model.ThreadPreview;

import androidx.core.content.ContextCompat;

/**
 * Item holder ktory zdiela spolocne parametre holdrov
 */
public abstract class AbstractThreadPreviewItemHolder extends AbstractItemHolder<ThreadPreview>
        implements View.OnClickListener, View.OnLongClickListener
{
    @BindView(R.id.item_image)
    protected ImageView adImage;

    @BindView(R.id.item_loading_progressbar)
    protected ProgressBar loadingBar;

    @BindView(R.id.contact_text_view)
    protected TextView contactText;

    @BindView(R.id.title_text_view)
    protected TextView titleText;

    @BindView(R.id.last_msg_text_view)
    protected TextView lastMsgText;

    @BindView(R.id.swipe)
    protected SwipeLayout swipeLayout;

    @BindView(R.id.item_image_shadow)
    protected View imageShadow;

    @BindView(R.id.time_text_view)
    protected TextView timeText;

    @BindView(R.id.selected_background_layer)
    protected View selectedBackgroundLayer;

    @BindView(R.id.selected_flag_image_view)
    protected ImageView selectedFlagImageView;

    @BindView(R.id.blocked_label_text_view)
    protected TextView blockedLabelTextView;

    /**
     * Used only to set a category image when the thread has no photo.
     */
    private final AbstractSwipeRecyclerViewAdapter abstractSwipeRecyclerViewAdapter;

    private final Context context;

    /**
     * The same object given to super, kept as a SwipeLayout and returned by getView.
     */
    private final SwipeLayout itemView;

    AbstractThreadPreviewItemHolder(Context context, SwipeLayout itemView, AbstractSwipeRecyclerViewAdapter abstractSwipeRecyclerViewAdapter) {
        super(itemView);

        this.context = context;
        this.itemView = itemView;
        this.abstractSwipeRecyclerViewAdapter = abstractSwipeRecyclerViewAdapter;
        // Fills the @BindView fields through AbstractThreadPreviewItemHolder_ViewBinding;
        // setItemList relies on them being set.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public View getView(){
        return itemView;
    }

    /**
     * Checks if position is valid
     *
     * @return true if valid
     */
    protected boolean isItemPositionValid() {
        // getAdapterPosition gives NO_POSITION when the holder no longer maps to an adapter item,
        // so callers should check this before using the position.
        return getAdapterPosition() != RecyclerView.NO_POSITION;
    }

    /**
     * Writes the flag back into the item so that the model and both overlay views agree;
     * setItemList calls it with the item's own flag to restore the state on a recycled holder.
     */
    public void setSelected(boolean selected, ThreadPreview item) {

        selectedBackgroundLayer.setVisibility(selected ? View.VISIBLE : View.GONE);
        selectedFlagImageView.setVisibility(selected ? View.VISIBLE : View.GONE);

        item.setIsSelected(selected);
    }

    @Override
    public void setItemList(ThreadPreview item, int pos){

        setSelected(item.isSelected(), item);

        titleText.setText(item.getAdTitle());
        // Seen threads use advanced_search_text_color and unseen ones the base blue colour.
        titleText.setTextColor(item.isSeen() ? ContextCompat.getColor(context, R.color.advanced_search_text_color)
                : ContextCompat.getColor(context, R.color.bazar_blue_base_color));
        lastMsgText.setText(FormUtils.fromHtml(item.getLastText()));
        contactText.setText(item.getContactName());

        // Reset on every bind because the no-photo branch switches to FIT_CENTER and holders are
        // reused.
        adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        timeText.setText(item.getTime());

        // The text depends on who blocked, while visibility depends only on isBlocked; a blocked
        // row shows this label in place of the last message.
        blockedLabelTextView.setText(item.isBlockedByLoggedUser() ?
                context.getString(R.string.messaging_thread_preview_blocked_thread)
                : context.getString(R.string.messaging_thread_preview_blocked_user));

        blockedLabelTextView.setVisibility(item.isBlocked() ? View.VISIBLE : View.GONE);
        lastMsgText.setVisibility(item.isBlocked() ? View.GONE : View.VISIBLE);

        if (item.getPhoto() != null){
            loadingBar.setVisibility(View.VISIBLE);
            // The application context keeps the load from being tied to the activity that hosts
            // the list.
            Glide
                    .with(context.getApplicationContext())
                    .load(item.getPhoto())
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            loadingBar.setVisibility(View.GONE);
                            // Returning false lets Glide continue its normal handling of the
                            // target after the bar is hidden.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            loadingBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(adImage);
        }
        else{
            // A reused holder may still show the bar from an earlier photo load.
            loadingBar.setVisibility(View.GONE);
            adImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            abstractSwipeRecyclerViewAdapter.setPreviewCategoryImage(item.getCategoryId(), adImage);
        }

        // Only position 0 triggers the peek, and clearing the preference right away keeps it from
        // repeating.
        if (pos == 0 && AppPrefs.getInstance().getPrefMessagingFirstTime()){
            peekSwipeMenu();
            AppPrefs.getInstance().setPrefMessagingFirstTimeToFalse();
        }
    }

    @Override
    public abstract void onClick(View v);

    @Override
    public abstract boolean onLongClick(View v);

    private void peekSwipeMenu(){

        // Runs 500 later on the layout's queue; nothing happens if there is no bottom view or the
        // row is already open.
        swipeLayout.postDelayed(() -> {

            final View bottom = swipeLayout.getCurrentBottomView();
            if (null != bottom && swipeLayout.getOpenStatus() != SwipeLayout.Status.Open){
                bottom.setVisibility(View.VISIBLE);
                // Swiping is disabled during the animation and re-enabled in onEnd, which also
                // hides the bottom view again.
                swipeLayout.setSwipeEnabled(false);

                AnimatorSet as = new AnimatorSet();
                // The surface slides left by a fifth of the width and back; for a 400 px row it
                // goes 0, -80, 0.
                as.play(Glider.glide(Skill.ExpoEaseInOut, 1000,
                        ObjectAnimator.ofFloat(swipeLayout.getSurfaceView(), "translationX",
                                0,
                                -swipeLayout.getWidth()/5,
                                0)));
                // Matches the 1000 given to Glider.glide, so the set and its animator end
                // together.
                as.setDuration(1000);

                as.addListener(new AnimationEndListener() {
                    @Override
                    public void onEnd(Animator animator) {
                        bottom.setVisibility(View.INVISIBLE);
                        swipeLayout.setSwipeEnabled(true);
                    }
                });

               as.start();
            }
        },
        500);
    }
}
