/*
 * Banner keyed as NO_RESULTS whose button runs a listener supplied by the caller. Resource ids
 * start from defaults and can be replaced by the three-argument constructor or by setters, which
 * apply the next time initBanner reads them.
 */
package sk.evlenex.bazar.viewHolder;

import android.view.View;

import sk.evlenex.bazar.R;

public class NoResultsEmptyView extends EmptyView {

    private int headerText = R.string.empty_view_no_result_header;

    /**
     * Shows a button by default; setting 0 hides it.
     */
    private int buttonStringResource = R.string.empty_view_no_result_button;
    private int contentStringResource = R.string.no_ads_banner;
    private int imageResource = R.drawable.ic_empty_view_no_result;

    private View.OnClickListener clickListener;

    public NoResultsEmptyView(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public EmptyType getEmptyType() {
        // Shares NO_RESULTS with the ratings and threads banners, so registering more than one on
        // the same observer keeps only the last.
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
     * Replaces header, button text and listener; content text and image keep their defaults.
     */
    public NoResultsEmptyView(int headerText, int buttonStringResource, View.OnClickListener clickListener) {
        this.headerText = headerText;

        this.buttonStringResource = buttonStringResource;
        this.clickListener = clickListener;
    }
}
