/*
 * Callback for a favorite tap, given the list position and an ad preview that may be null.
 */
package sk.evlenex.bazar.interaction.adsList.main

import sk.evlenex.isbase.model.AdPreview

interface AddToFavoriteListener {
    fun addToFavoriteClicked(position: Int, adPreview: AdPreview?)
}
