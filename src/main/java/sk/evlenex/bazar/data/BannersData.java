/*
 * Loads homepage banners once from a Firebase Realtime Database path and caches them as a
 * BannerItem in a singleton. The first loadBanners call attaches a value listener; once an item is
 * cached, later calls hand it straight to the registered load listener. When a snapshot arrives,
 * the database client is taken offline, the children are mapped to Banner objects, and the result
 * is cached and passed on. If no load listener is set at that moment, the item is still cached for
 * a later loadBanners call to deliver.
 */
package sk.evlenex.bazar.data;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import sk.evlenex.bazar.database.models.Banner;
import sk.evlenex.isbase.util.Logger;

public class BannersData {

	public static final String FIREBASE_DB_TABLE_NAME = "production/hp_banners";
	private static BannersData instance;

	private DatabaseReference databaseReference;
	private ValueEventListener valueEventListener;

	private BannerItem bannerItem;
	private BannersLoadListener loadListener;

	private BannersData() {

	}

	/**
	 * Only the singleton reference is dropped; an attached value listener stays registered unless
	 * detachValueEventListener is called first.
	 */
	public static void clearInstance() {
		instance = null;
	}

	public static BannersData getInstance() {
		if (instance == null) {
			instance = new BannersData();
		}
		return instance;
	}

	public void detachValueEventListener() {
		if (databaseReference != null){
			databaseReference.removeEventListener(valueEventListener);
		}
	}

	private void intiFireBaseDB() {
		// Any earlier listener is removed before a new reference and listener replace it.
		detachValueEventListener();
		// init instance
		databaseReference = FirebaseDatabase.getInstance().getReference(FIREBASE_DB_TABLE_NAME);

		// init listener
		valueEventListener = new ValueEventListener() {

			@Override
			public void onCancelled(DatabaseError databaseError) {
				Logger.d("BannersData", " " + databaseError.getMessage());
			}

			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {

				// goOffline is static and disconnects the whole database client, not just this
				// reference.
				DatabaseReference.goOffline();

				bannerItem = new BannerItem();
				List<Banner> banners = new ArrayList<>();


				// With a null snapshot the new item stays empty but is still delivered below.
				if (dataSnapshot != null) {
					Iterable<DataSnapshot> dataSnapshots = dataSnapshot.getChildren();

					for (DataSnapshot bannerSnapshot : dataSnapshots) {
						Banner banner = bannerSnapshot.getValue(Banner.class);
						banners.add(banner);
					}
					bannerItem.addBanners(banners);
				}
				if (loadListener != null) {
					loadListener.onBannersLoaded(bannerItem);
				}
			}
		};
		databaseReference.addValueEventListener(valueEventListener);

	}

	public void loadBanners() {
		// bannerItem stays null until the first snapshot arrives, so a call made before then
		// attaches a fresh listener again.
		if (bannerItem == null) {
			intiFireBaseDB();
		} else {
			if (loadListener != null) {
				loadListener.onBannersLoaded(bannerItem);
			}
		}
	}

	public void setLoadListener(BannersLoadListener loadListener) {
		this.loadListener = loadListener;
	}

	public interface BannersLoadListener {
		void onBannersLoaded(BannerItem bannerItem);
	}
}
