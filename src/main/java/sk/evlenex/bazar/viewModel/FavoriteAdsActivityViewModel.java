/*
 * Ties FavoriteAdsActivityView to BaseViewModel and adds no members of its own.
 */
package sk.evlenex.bazar.viewModel;

import sk.evlenex.bazar.viewModel.view.FavoriteAdsActivityView;

public class FavoriteAdsActivityViewModel extends BaseViewModel<FavoriteAdsActivityView>
{
    public FavoriteAdsActivityViewModel()
    {
        super();
    }
}
