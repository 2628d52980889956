/*
 * Banner keyed as MY_REPORTER with a fixed image, header, content text and button whose press
 * navigates from the activity it was built with.
 */
package sk.evlenex.bazar.viewHolder;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.BaseMenuActivity;

public class MyReportersEmptyView extends EmptyView {

    /**
     * Activity given to the constructor, kept for the button's navigation.
     */
    private Context context;

    public MyReportersEmptyView(Activity activity) {
        context = activity;
    }

    @Override
    public EmptyType getEmptyType() {
        return EmptyType.MY_REPORTER;
    }

    @Override
    protected int getImageResource() {
        return R.drawable.ic_empty_view_no_reporters;
    }

    @Override
    protected int getHeaderStringResource() {
        return R.string.empty_view_my_agents_header;
    }

    @Override
    protected int getContentStringResource() {
        return R.string.no_ads_banner;
    }

    @Override
    protected int getButtonStringResource() {
        return R.string.create_agent;
    }

    /**
     * Public here, widening the protected base method.
     */
    @Override
    public View.OnClickListener getButtonOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the favorites banner, this one only navigates and leaves the current
                // activity open; if the activity is not a BaseMenuActivity the press does nothing.
                if (context instanceof BaseMenuActivity) {
                    ((BaseMenuActivity) context).startNewActivity(3);
                }
            }
        };
    }
}
