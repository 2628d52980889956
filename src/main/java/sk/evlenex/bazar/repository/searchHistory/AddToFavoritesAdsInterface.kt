/*
 * Callback through which AddToFavoriteRepository reports a watch or unwatch result, either success
 * or error.
 */
package sk.evlenex.bazar.repository.searchHistory

import sk.evlenex.isbase.rest.general.Resource

interface AddToFavoritesAdsInterface {
    fun onResponse(res: Resource<UpdateFavoriteData>)
}
