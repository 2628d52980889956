/*
 * Connects AdDetailMenuFragment's list, title and category fields to views in an inflated layout,
 * and clears them again on unbind.
 */
package sk.evlenex.bazar.interaction.adDetail;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;

public class AdDetailMenuFragment_ViewBinding implements Unbinder {

    private AdDetailMenuFragment target;

    public AdDetailMenuFragment_ViewBinding(AdDetailMenuFragment target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has another type, naming the field
        // in the message.
        target.mainContent = Utils.findRequiredViewAsType(source, R.id.ad_menu_main_content, "field 'mainContent'", ListView.class);
        target.adTitle = Utils.findRequiredViewAsType(source, R.id.ad_menu_ad_title, "field 'adTitle'", TextView.class);
        target.adCategoryName = Utils.findRequiredViewAsType(source, R.id.ad_menu_ad_category_name, "field 'adCategoryName'", TextView.class);
    }

    @Override
    public void unbind() {
        AdDetailMenuFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mainContent = null;
        target.adTitle = null;
        target.adCategoryName = null;
    }
}
