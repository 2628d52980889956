/*
 * Binds the fragment's annotated view fields to views found in the inflated layout and routes
 * clicks on the add-rating button to onAddRatingButtonClick through a debouncing listener. unbind
 * nulls every bound field and removes the click listener, and it may run only once per binding.
 */
package sk.evlenex.bazar.interaction.sellerDetail;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.customComponents.waitingButton.WaitingButton;

public class SellerRatingsFragment_ViewBinding implements Unbinder {
    private SellerRatingsFragment target;

    private View innerButtonView;

    /**
     * Each lookup throws if the view with that id is missing or has the wrong type, and the
     * message names the field.
     */
    public SellerRatingsFragment_ViewBinding(SellerRatingsFragment target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_ads_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.emptyViewWrapper = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyViewWrapper'", ViewGroup.class);
        target.ratingsView = Utils.findRequiredViewAsType(source, R.id.my_ads_list, "field 'ratingsView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.inner_button_two_text, "field 'innerButton' and method 'onAddRatingButtonClick'");
        target.innerButton = Utils.castView(view, R.id.inner_button_two_text, "field 'innerButton'", WaitingButton.class);
        // Kept so that unbind can remove the click listener from the same view.
        innerButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onAddRatingButtonClick();
            }
        });
        target.addRatingWrapper = Utils.findRequiredView(source, R.id.add_rating_linearlayout_wrapper, "field 'addRatingWrapper'");
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs_container, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        SellerRatingsFragment target = this.target;
        // A second unbind throws, because the first one clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.emptyViewWrapper = null;
        target.ratingsView = null;
        target.innerButton = null;
        target.addRatingWrapper = null;
        target.tabLayout = null;

        innerButtonView.setOnClickListener(null);
        innerButtonView = null;
    }
}
