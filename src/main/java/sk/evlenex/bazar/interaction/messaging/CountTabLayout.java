/*
 * Replaces each tab's default view with the custom view from ThreadsPagerAdapter.getTabView,
 * matched by tab index, after the standard pager setup has created the tabs.
 */
package sk.evlenex.bazar.interaction.messaging;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import sk.evlenex.isbase.util.Logger;

public class CountTabLayout extends TabLayout {

    public CountTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager) {
        // The parent call must run first because it builds the tabs this loop customizes. With a
        // null pager there is no adapter to read, so the method stops after it.
        super.setupWithViewPager(viewPager);
        if (viewPager == null) return;
        if (viewPager.getAdapter() instanceof ThreadsPagerAdapter) {

            ThreadsPagerAdapter adapter = (ThreadsPagerAdapter) viewPager.getAdapter();
            for (int i = 0; i < getTabCount(); i++) {
                Tab tab = getTabAt(i);
                if (tab == null) continue;
                tab.setCustomView(adapter.getTabView(i));
            }

        } else {
            // Any other adapter keeps the default tab views; the mismatch is only logged.
            Logger.e(new Logger.LoggerException(this.getClass().getSimpleName(),
                    "CountTabLayout must be used with ThreadsPagerAdapter"));
        }
    }
}
