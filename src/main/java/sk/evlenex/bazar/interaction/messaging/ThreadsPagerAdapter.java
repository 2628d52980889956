/*
 * Supplies four messaging tabs to a view pager from a fixed array of page descriptors: positions 0
 * and 1 are thread lists of types 0 and 1, position 2 is blocked contacts and position 3 is the
 * thread list of type 2. Each descriptor builds its page fragment and gives a title, an analytics
 * screen label and a count, reading titles and counts from the App application object. A
 * position-to-fragment map is filled in instantiateItem and cleared in destroyItem, so callers can
 * reach the pages that currently exist. getTabView builds a custom tab showing the title and a
 * "+count" badge.
 */
package sk.evlenex.bazar.interaction.messaging;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentStatePagerAdapter;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.R;

public class ThreadsPagerAdapter extends FragmentStatePagerAdapter {
	private final Context context;
	/**
	 * Holds the fragments currently attached, keyed by pager position; an entry exists only
	 * between instantiateItem and destroyItem for that position.
	 */
	private SparseArray<AbstractThreadFragment> registeredFragments = new SparseArray<>();
	/**
	 * Array order fixes tab order and the index that every position-based method uses; getCount
	 * returns its length, so adding a descriptor adds a tab.
	 */
	private MessagingPageInterface[] pages = new MessagingPageInterface[]{
			new MessagingPageInterface() {
				@Override
				public Fragment getFragment() {
					return ThreadsFragment.newInstance(0);
				}

				@Override
				public String getTitle(App app) {
					return app.getString(R.string.messaging_page_title_my_bazar);
				}

				@Override
				public int getPageCount(App app) {
					return app.getMessagesMyBazarCount();
				}

				public String getGAScreenLabel() {
					return "spravy-moj-bazar";
				}
			},
			new MessagingPageInterface() {
				@Override
				public Fragment getFragment() {
					return ThreadsFragment.newInstance(1);
				}

				@Override
				public String getTitle(App app) {
					return app.getString(R.string.messaging_page_title_my_purchases);
				}

				@Override
				public int getPageCount(App app) {
					return app.getMessagesMyPurchasesCount();
				}

				public String getGAScreenLabel() {
					return "spravy-moje-nakupy";
				}
			},
			new MessagingPageInterface() {
				@Override
				public Fragment getFragment() {
					return BlockedContactsFragment.newInstance();
				}

				@Override
				public String getTitle(App app) {
					return app.getString(R.string.messaging_page_title_blocked);
				}

				public String getGAScreenLabel() {
					return "spravy-blokovane";
				}

				// This page and the trash page both report 0, so neither of their tabs ever shows
				// a count badge.
				@Override
				public int getPageCount(App app) {
					return 0;
				}
			},
			new MessagingPageInterface() {
				@Override
				public Fragment getFragment() {
					return ThreadsFragment.newInstance(2);
				}

				@Override
				public String getTitle(App app) {
					return app.getString(R.string.messaging_page_title_removed);
				}

				public String getGAScreenLabel() {
					return "spravy-kos";
				}

				@Override
				public int getPageCount(App app) {
					return 0;
				}
			},
	};

	public ThreadsPagerAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
	}

	@Override
	public Fragment getItem(int i) {
		return pages[i].getFragment();
	}

	interface MessagingPageInterface {
		Fragment getFragment();

		String getTitle(App app);

		String getGAScreenLabel();

		int getPageCount(App app);

	}

	@Override
	public int getCount() {
		return pages.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The cast requires the application class to be App; getPageCount relies on the same cast.
		App app = (App) context.getApplicationContext();
		return pages[position].getTitle(app);
	}

	public String getFragmentGAScreenLabel(int position) {
		return pages[position].getGAScreenLabel();
	}

	public View getTabView(int position) {
		View tabView = LayoutInflater.from(context).inflate(R.layout.count_tab_layout, null);
		TextView titleView = tabView.findViewById(R.id.tab_title);
		titleView.setText(getPageTitle(position));

		TextView counterView = tabView.findViewById(R.id.tab_count);
		int count = getPageCount(position);
		// A count of 0 hides the badge, while 3 shows it as "+3"; the text is set even when the
		// badge is hidden.
		counterView.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
		counterView.setText("+" + count);
		return tabView;
	}

	private int getPageCount(int position) {
		App app = (App) context.getApplicationContext();
		return pages[position].getPageCount(app);
	}

	/**
	 * Returns null for a position that is not currently instantiated, such as one the pager has
	 * destroyed.
	 */
	public AbstractThreadFragment getRegisteredFragment(int position) {
		return registeredFragments.get(position);
	}

	public boolean hasRegisteredFragments() {
		return registeredFragments.size() > 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The cast requires every page fragment, including the blocked-contacts one, to be an
		// AbstractThreadFragment, or it throws a ClassCastException.
		AbstractThreadFragment fragment = (AbstractThreadFragment) super.instantiateItem(container, position);
		registeredFragments.put(position, fragment);
		return super.instantiateItem(container, position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		registeredFragments.remove(position);
		super.destroyItem(container, position, object);
	}

}
