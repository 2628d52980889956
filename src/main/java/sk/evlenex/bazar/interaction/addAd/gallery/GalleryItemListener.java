package sk.evlenex.bazar.interaction.addAd.gallery;

import sk.evlenex.bazar.data.GalleryListData;

/**
 * Restricted mode uses it to queue each clicked image's Base64 conversion.
 */
public interface GalleryItemListener
{
    /**
     * Method handles gallery elements clicks.
     * @param galleryRecyclerViewElement clicked gallery element
     */
    void onGalleryItemClicked(GalleryListData galleryRecyclerViewElement);
}
