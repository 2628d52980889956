/*
 * Banner keyed as NO_INTERNET with a fixed image, texts and button string, whose button action
 * comes from the caller.
 */
package sk.evlenex.bazar.viewHolder;

import android.view.View;

import sk.evlenex.bazar.R;

public class NoWifiEmptyView extends EmptyView {

    private View.OnClickListener clickListener;

    public NoWifiEmptyView(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * EmptyViewObserver.showEmptyView keeps this banner up, instead of switching to another, while
     * Utils.isNetworkAvailable reports no network.
     */
    @Override
    public EmptyType getEmptyType() {
        return EmptyType.NO_INTERNET;
    }

    @Override
    protected int getImageResource() {
        return R.drawable.ic_empty_view_no_internet;
    }

    @Override
    protected int getHeaderStringResource() {
        return R.string.no_wifi_header;
    }

    @Override
    protected int getContentStringResource() {
        return R.string.no_wifi_banner;
    }

    @Override
    protected int getButtonStringResource() {
        return R.string.refresh;
    }

    @Override
    protected View.OnClickListener getButtonOnClickListener() {
        return clickListener;
    }
}
