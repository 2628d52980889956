/*
 * Wraps a list of banners as a loadable item whose identity key and content key both come from the
 * list's hash code, so two items holding equal lists compare as the same item both ways.
 */
package sk.evlenex.bazar.data;

import java.util.ArrayList;
import java.util.List;

import sk.evlenex.bazar.database.models.Banner;
import sk.evlenex.isbase.model.LoadableItem;

public class BannerItem implements LoadableItem {

	private List<Banner> banners = new ArrayList<>();

	/**
	 * The list is replaced, not appended to, so both hash-based keys change with the new contents.
	 */
	public void addBanners(List<Banner> list) {
		banners.clear();
		banners.addAll(list);
	}

	@Override
	public boolean compareContentTo(LoadableItem loadableItem) {
		return this.getIdentifier().equals(loadableItem.getIdentifier());
	}

	@Override
	public boolean compareIdTo(LoadableItem loadableItem) {
		return this.getUniqueId().equals(loadableItem.getUniqueId());
	}

	public List<Banner> getBanners() {
		return banners;
	}

	@Override
	public String getIdentifier() {
		// Under the List hashCode contract an empty list always gives "1".
		return String.valueOf(banners.hashCode());
	}

	@Override
	public String getUniqueId() {
		return String.valueOf(banners.hashCode());
	}
}
