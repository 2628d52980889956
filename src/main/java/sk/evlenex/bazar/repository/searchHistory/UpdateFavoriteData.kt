/*
 * Updated ad id, optional position, watched flag and the ad preview list.
 */
package sk.evlenex.bazar.repository.searchHistory

import sk.evlenex.isbase.model.AdPreview

data class UpdateFavoriteData(
    val updatedId: Long,
    val position: Int?,
    val watched: Boolean,
    val data: ArrayList<AdPreview>)
