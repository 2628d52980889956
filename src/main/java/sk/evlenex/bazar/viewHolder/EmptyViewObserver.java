/*
 * Shows one empty-state banner at a time in place of a list, cross-fading between a RecyclerView
 * and a container that holds the inflated banner layout. Callers supply the context, container and
 * list, call inflateView to bind the banner views, register EmptyView banners keyed by EmptyType,
 * then call showEmptyView and hideEmptyView or clearEmptyView. showEmptyView has the chosen
 * EmptyView fill the views through initBanner, which calls back into the setters here.
 * actualEmptyView is set only when a fade-in ends and cleared when a fade-out ends, so the two
 * AnimatorSets and their listeners drive that state.
 */
package sk.evlenex.bazar.viewHolder;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.easing.Glider;
import com.daimajia.easing.Skill;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import sk.evlenex.bazar.BaseObject;
import sk.evlenex.bazar.R;
import sk.evlenex.bazar.animations.AnimationEndListener;
import sk.evlenex.bazar.customComponents.waitingButton.WaitingButton;
import sk.evlenex.bazar.interaction.CoreActivity;
import sk.evlenex.bazar.util.ImageGetter;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.Utils;

public class EmptyViewObserver extends BaseObject {
    /**
     * Banner that has finished fading in; null while nothing is shown and also for the whole of a
     * fade-in.
     */
    private EmptyView actualEmptyView;
    /**
     * Type passed to the latest fade-in, so hideEmptyView can match a banner that is still
     * appearing before actualEmptyView is set.
     */
    private EmptyType fadingInType;

    @BindView(R.id.inner_button_two_text)
    protected WaitingButton bannerButton;

    @BindView(R.id.header_textview)
    protected TextView headerTextView;

    @BindView(R.id.sign_in_textview)
    protected TextView htmlBannerTextView;

    @BindView(R.id.imageView)
    protected ImageView imageView;

    private ViewGroup emptyViewViewGroup;
    private RecyclerView recyclerViewLayout;

    private AnimatorSet fadeInAnimation;
    private AnimatorSet fadeOutAnimation;

    /**
     * A later registration with the same type replaces the earlier one; several banners share
     * NO_RESULTS, so one observer holds only one of them.
     */
    private HashMap<EmptyType, EmptyView> emptyViewMap = new LinkedHashMap<>();
    private Context context;

    /**
     * Cancels only animations still running; new fades start from the current alpha, so a
     * cancelled fade is picked up where it stopped.
     */
    private void cancelAnyAnimation() {
        if (fadeInAnimation != null && fadeInAnimation.isRunning()) {
            fadeInAnimation.cancel();
        }
        if (fadeOutAnimation != null && fadeOutAnimation.isRunning()) {
            fadeOutAnimation.cancel();
        }
    }

    public void addEmptyView(EmptyView emptyView) {
        emptyViewMap.put(emptyView.getEmptyType(), emptyView);
    }

    /**
     * Cancels only a running fade-in, unlike hideEmptyView, which cancels any animation.
     */
    public void clearEmptyView() {
        boolean fadingIn = fadeInAnimation != null && fadeInAnimation.isRunning();
        if (fadingIn) {
            fadeInAnimation.cancel();
        }
        if (actualEmptyView != null || fadingIn) {
            startFadeOutEffect();
        }
    }

    /**
     * Switches to the list at once, with no animation; does nothing while a banner is only fading
     * in, since actualEmptyView is still null then.
     */
    public void forceClearEmptyView() {
        if (actualEmptyView != null) {
            recyclerViewLayout.setVisibility(View.VISIBLE);
            emptyViewViewGroup.setVisibility(View.GONE);
            recyclerViewLayout.setAlpha(1f);
            emptyViewViewGroup.setAlpha(0f);
            actualEmptyView = null;
        }
    }

    public void hideButton() {
        bannerButton.setVisibility(View.GONE);
    }

    /**
     * Tries the types in array order and stops at the first one that started a fade-out, so at
     * most one fade-out begins per call.
     */
    public void hideEmptyView(EmptyType[] emptyType) {
        for (EmptyType type : emptyType) {
            if (hideEmptyView(type)) break;
        }
    }

    public void inflateView(CoreActivity coreActivity) {
        // Inflated with attachToRoot false so the container's layout params apply, then added by
        // hand after removing any earlier banner layout so repeated calls don't stack;
        // setEmptyViewViewGroup must come first.
        RelativeLayout view = (RelativeLayout) coreActivity.getLayoutInflater().inflate(R.layout.empty_view_layout, emptyViewViewGroup, false);
        if (emptyViewViewGroup.getChildCount() > 0) {
            emptyViewViewGroup.removeAllViews();
        }
        emptyViewViewGroup.addView(view);
        // Fills the bound view fields from the new layout; the setters below need this, and
        // setContext, before any banner is shown.
        ButterKnife.bind(this, view);
    }

    public boolean isCurrentlyVisibledAnyEmptyView() {
        return actualEmptyView != null;
    }

    public void setButtonAction(View.OnClickListener onClickListener) {
        bannerButton.setOnClickListener(onClickListener);
    }

    public void setButtonText(int buttonText) {
        bannerButton.setText(context.getResources().getString(buttonText));
        // A banner without a button may have hidden it before.
        bannerButton.setVisibility(View.VISIBLE);
    }

    public void setContentText(int htmlStringResource) {
        // Parses the string as HTML, with ImageGetter supplying drawables for image tags and no
        // custom tag handler.
        htmlBannerTextView.setText(Html.fromHtml(context.getResources().getString(htmlStringResource), new ImageGetter(context), null));
    }

    public void setContext(Context context) {
        // Keeps the application context, which outlives any activity, for resource lookups.
        this.context = context.getApplicationContext();
    }

    public void setEmptyViewViewGroup(ViewGroup emptyViewViewGroup) {
        this.emptyViewViewGroup = emptyViewViewGroup;
    }

    public void setImageResource(int imageResource) {
        imageView.setImageResource(imageResource);
    }

    public void setRecyclerViewLayout(RecyclerView recyclerViewLayout) {
        this.recyclerViewLayout = recyclerViewLayout;
    }

    public void setTextHeader(int headerTextResource) {
        headerTextView.setText(context.getResources().getString(headerTextResource));
    }

    public void showEmptyView(final EmptyType emptyType) {

        // Runs when a fade-in ends and only then marks the requested banner as shown.
        AnimationEndListener animationEndListener = new AnimationEndListener() {
            @Override
            public void onEnd(Animator animation) {
                actualEmptyView = emptyViewMap.get(emptyType);
            }
        };

        // Nothing shown yet: fill the views and fade in. While a fade-in runs actualEmptyView is
        // still null, so a call in that window lands here too; a request for the type already
        // shown matches no branch and changes nothing.
        if (actualEmptyView == null) {
            if (emptyViewMap.get(emptyType) != null) {
                emptyViewMap.get(emptyType).initBanner(this);
                fadingInType = emptyType;
                startFadeInEffect(animationEndListener);
            } else {
                Logger.i(getLogTag(), "There is no empty view");
            }
        } else if (emptyViewMap.get(emptyType) == null) {
            Logger.i(getLogTag(), "There is no empty view");
        } else if (actualEmptyView.getEmptyType() != emptyType) {
            // The no-internet banner stays up while the network is still unavailable; once it is
            // available, it may be replaced.
            if (actualEmptyView.getEmptyType() == EmptyType.NO_INTERNET) {
                if (!Utils.isNetworkAvailable()) {
                    Logger.d(getLogTag(), "No internet, empty view not changed!");
                    return;
                }
                Logger.d(getLogTag(), "Empty view has NO INTERNET STATE, but internet is available");
            }
            cancelAnyAnimation();
            // Fades the old banner out first; this listener is added after the fade-out's own end
            // listener, which clears actualEmptyView, so it runs next and sets the new banner
            // before fading it in.
            startFadeOutEffect(new AnimationEndListener() {
                @Override
                public void onEnd(Animator animation) {
                    actualEmptyView = emptyViewMap.get(emptyType);
                    actualEmptyView.initBanner(EmptyViewObserver.this);
                    startFadeInEffect(animationEndListener);
                }
            });
        }
    }

    protected void startFadeInEffect() {
        startFadeInEffect(null);
    }

    protected void startFadeOutEffect() {
        startFadeOutEffect(null);
    }

    public void addEmptyView(LinkedList<EmptyView> messagingEmptyViews) {
        for (EmptyView emptyView : messagingEmptyViews) {
            addEmptyView(emptyView);
        }
    }

    protected void startFadeInEffect(AnimationEndListener listener) {
        // Skipped when the list is already fully transparent, meaning the banner already covers
        // it; a listener passed in then never runs.
        if (recyclerViewLayout.getAlpha() != 0) {
            // Both views stay visible during the cross-fade so each alpha change can be seen.
            recyclerViewLayout.setVisibility(View.VISIBLE);
            emptyViewViewGroup.setVisibility(View.VISIBLE);

            fadeInAnimation = new AnimatorSet();

            // Each animator starts from the view's current alpha with ExpoEaseOut easing, e.g. a
            // fade-out cancelled with the banner at 0.4 animates the banner from 0.4 to 1 here.
            fadeInAnimation.playTogether(Glider.glide(Skill.ExpoEaseOut, 500, ObjectAnimator.ofFloat(emptyViewViewGroup, "alpha", emptyViewViewGroup.getAlpha(), 1f)),
                    Glider.glide(Skill.ExpoEaseOut, 500, ObjectAnimator.ofFloat(recyclerViewLayout, "alpha", recyclerViewLayout.getAlpha(), 0f)));

            fadeInAnimation.addListener(new AnimationEndListener() {
                @Override
                public void onEnd(Animator animation) {
                    // The list leaves the layout only once the fade has ended.
                    recyclerViewLayout.setVisibility(View.GONE);
                    emptyViewViewGroup.setVisibility(View.VISIBLE);
                }
            });

            // The set's duration applies to both child animators.
            fadeInAnimation.setDuration(500);

            if (listener != null) {
                fadeInAnimation.addListener(listener);
            }

            fadeInAnimation.addListener(new AnimationEndListener()  {
                @Override
                public void onEnd(Animator animation) {

                }
            });

            fadeInAnimation.start();
        }
    }

    protected void startFadeOutEffect(AnimationEndListener listener) {
        // Skipped when the list is already fully opaque, meaning no banner covers it; a listener
        // passed in then never runs.
        if (recyclerViewLayout.getAlpha() != 1) {
            recyclerViewLayout.setVisibility(View.VISIBLE);
            emptyViewViewGroup.setVisibility(View.VISIBLE);

            fadeOutAnimation = new AnimatorSet();
            fadeOutAnimation.playTogether(Glider.glide(Skill.ExpoEaseOut, 500, ObjectAnimator.ofFloat(emptyViewViewGroup, "alpha", emptyViewViewGroup.getAlpha(), 0f)),
                    Glider.glide(Skill.ExpoEaseOut, 500, ObjectAnimator.ofFloat(recyclerViewLayout, "alpha", recyclerViewLayout.getAlpha(), 1f)));

            fadeOutAnimation.addListener(new AnimationEndListener() {
                @Override
                public void onEnd(Animator animation) {
                    recyclerViewLayout.setVisibility(View.VISIBLE);
                    emptyViewViewGroup.setVisibility(View.GONE);

                    // Runs before any listener passed in, since it is added first.
                    actualEmptyView = null;
                }
            });

            fadeOutAnimation.setDuration(500);

            if (listener != null) {
                fadeOutAnimation.addListener(listener);
            }

            fadeOutAnimation.start();
        }
    }

    /**
     * Returns true only if the shown or fading-in view has this type and a fade-out was started.
     */
    public boolean hideEmptyView(EmptyType emptyType) {
        boolean fadingIn = actualEmptyView == null && fadeInAnimation != null && fadeInAnimation.isRunning() && fadingInType == emptyType;
        if ((actualEmptyView != null && actualEmptyView.getEmptyType() == emptyType) || fadingIn) {
            // Stops a fade-in still in progress so the fade-out starts from the alpha it reached.
            cancelAnyAnimation();
            startFadeOutEffect();
            return true;
        }
        return false;
    }
}
