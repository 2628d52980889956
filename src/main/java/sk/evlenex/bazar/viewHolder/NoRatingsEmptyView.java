/*
 * Banner with an image and texts that start from defaults and no button, registered under
 * NO_RESULTS like the no-results and no-threads banners, so one observer can hold only one of
 * these.
 */
package sk.evlenex.bazar.viewHolder;

import android.view.View;

import sk.evlenex.bazar.R;

public class NoRatingsEmptyView extends EmptyView {

    private int headerText = R.string.messaging_empty_view_no_ratings;

    /**
     * 0 makes initBanner hide the button; a nonzero value set later shows a button whose click
     * listener is null.
     */
    private int buttonStringResource = 0;
    private int contentStringResource = R.string.no_ads_banner;
    private int imageResource = R.drawable.ic_empty_view_rating;

    @Override
    public EmptyType getEmptyType() {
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
        return null;
    }

    /**
     * Takes effect on the next initBanner, since the values are read then.
     */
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
}
