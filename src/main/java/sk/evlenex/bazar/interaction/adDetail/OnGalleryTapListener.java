/*
 * A single no-argument callback to be notified of gallery taps.
 */
package sk.evlenex.bazar.interaction.adDetail;

public interface OnGalleryTapListener {
    void onGalleryTapListener();
}
