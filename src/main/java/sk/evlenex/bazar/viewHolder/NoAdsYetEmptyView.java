/*
 * Configurable banner whose type, resources and click action start from defaults and can be
 * replaced by the five-argument constructor or by the setters. EmptyView reads every value through
 * the getters when initBanner runs, so a setter takes effect the next time the banner is shown.
 */
package sk.evlenex.bazar.viewHolder;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import sk.evlenex.bazar.R;

public class NoAdsYetEmptyView extends EmptyView {

    /**
     * Defaults to NO_MY_ADS; only the five-argument constructor changes it.
     */
    private EmptyType emptyType = EmptyType.NO_MY_ADS;
    private int headerText = R.string.empty_view_no_ads_header;

    /**
     * Setting this to 0 makes initBanner hide the button.
     */
    private int buttonStringResource = R.string.create_first_adv;
    private int contentStringResource = R.string.no_ads_banner;
    private int imageResource = R.drawable.ic_empty_view_no_ads;

    private View.OnClickListener clickListener;

    private Context context;

    public NoAdsYetEmptyView(Activity activity, View.OnClickListener clickListener) {
        this.context = activity;
        this.clickListener = clickListener;
    }

    @Override
    public EmptyType getEmptyType() {
        return emptyType;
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
        // May be null; it is handed to the button as is.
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
     * Content text and image keep their defaults here; only type, header, button text and listener
     * are replaced.
     */
    public NoAdsYetEmptyView(Activity activity, EmptyType emptyType, int headerText, int buttonStringResource, View.OnClickListener clickListener) {
        this.context = activity;
        this.emptyType = emptyType;
        this.headerText = headerText;

        this.buttonStringResource = buttonStringResource;
        this.clickListener = clickListener;
    }
}
