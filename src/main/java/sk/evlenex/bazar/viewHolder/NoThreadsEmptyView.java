/*
 * Banner keyed as NO_RESULTS with no button by default. The three constructors set progressively
 * more of it: the listener alone, then also header and button text, then also the image; setters
 * can change any resource before the next initBanner.
 */
package sk.evlenex.bazar.viewHolder;

import android.app.Activity;
import android.view.View;

import sk.evlenex.bazar.R;

public class NoThreadsEmptyView extends EmptyView {

    private int headerText = R.string.messaging_empty_view_incoming_header;

    /**
     * 0 means initBanner hides the button, so the listener has no effect until a nonzero button
     * text is set.
     */
    private int buttonStringResource = 0;
    private int contentStringResource = R.string.no_ads_banner;
    private int imageResource = R.drawable.ic_empty_view_no_threads;

    private View.OnClickListener clickListener;

    /**
     * Keeps every resource default and stores only the listener.
     */
    public NoThreadsEmptyView(Activity activity, View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public EmptyType getEmptyType() {
        // Same key as the no-results and ratings banners, so only one of them fits on one
        // observer.
        return EmptyType.NO_RESULTS;
    }

    @Override
    protected int getImageResource() {
        return imageResource;
    }

    @Override
    protected int getHeaderStringResource() {
        return headerText;
    }

    @Override
    protected int getContentStringResource() {
        return contentStringResource;
    }

    @Override
    protected int getButtonStringResource() {
        return buttonStringResource;
    }

    @Override
    public View.OnClickListener getButtonOnClickListener() {
        return clickListener;
    }

    public void setButtonStringResource(int buttonStringResource) {
        this.buttonStringResource = buttonStringResource;
    }

    public void setContentStringResource(int contentStringResource) {
        this.contentStringResource = contentStringResource;
    }

    public void setHeaderTextResource(int headerText) {
        this.headerText = headerText;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    /**
     * Content text and image keep their defaults.
     */
    public NoThreadsEmptyView(Activity activity, int headerText, int buttonStringResource, View.OnClickListener clickListener) {
        this.headerText = headerText;
        this.buttonStringResource = buttonStringResource;
        this.clickListener = clickListener;
    }

    /**
     * Only the content text keeps its default.
     */
    public NoThreadsEmptyView(Activity activity, int headerText, int buttonStringResource, View.OnClickListener clickListener, int imageResource) {
        this.headerText = headerText;
        this.buttonStringResource = buttonStringResource;
        this.clickListener = clickListener;
        this.imageResource = imageResource;
    }
}
