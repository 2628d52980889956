/*
 * Declares a single no-argument hook, onLayout.
 */
package sk.evlenex.bazar.interaction.adsList.main;

interface OnRecyclerLayedOut {
    void onLayout();
}
