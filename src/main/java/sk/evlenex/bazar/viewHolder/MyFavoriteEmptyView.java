/*
 * Banner keyed as FAVORITE_ADS with a fixed image, header, content text and button whose press
 * navigates and then closes the activity it was built with.
 */
package sk.evlenex.bazar.viewHolder;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.BaseMenuActivity;
import sk.evlenex.bazar.interaction.CoreActivity;

public class MyFavoriteEmptyView extends EmptyView {

    /**
     * The activity passed in, used by the button both to navigate and to finish itself.
     */
    private Context context;

    public MyFavoriteEmptyView(Activity activity) {
        context = activity;
    }

    @Override
    public EmptyType getEmptyType() {
        return EmptyType.FAVORITE_ADS;
    }

    @Override
    protected int getImageResource() {
        return R.drawable.ic_empty_view_no_favorite_ads;
    }

    @Override
    protected int getHeaderStringResource() {
        return R.string.my_favorite_header;
    }

    @Override
    protected int getContentStringResource() {
        return R.string.my_favorite_ads_banner_html;
    }

    @Override
    protected int getButtonStringResource() {
        return R.string.search_favorite;
    }

    @Override
    protected View.OnClickListener getButtonOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation runs only when the activity is a BaseMenuActivity; the activity is
                // finished afterwards either way, so this screen closes once the button is
                // pressed.
                if (context instanceof BaseMenuActivity) {
                    ((BaseMenuActivity) context).startNewActivity(6);
                }
                ((CoreActivity)context).finish();
            }
        };
    }
}
