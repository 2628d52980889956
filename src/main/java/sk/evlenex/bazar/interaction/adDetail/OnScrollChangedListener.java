/*
 * Two callbacks that take a float alpha, one for the toolbar and one for its title.
 */
package sk.evlenex.bazar.interaction.adDetail;

public interface OnScrollChangedListener {
    void setToolbarAlpha(float alpha);
    void setToolbarTitleAlpha(float alpha);
}
