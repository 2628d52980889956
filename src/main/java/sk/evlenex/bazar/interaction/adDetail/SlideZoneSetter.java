/*
 * A single callback that receives an integer value to set as the slide zone.
 */
package sk.evlenex.bazar.interaction.adDetail;

public interface SlideZoneSetter {
    void setSlideZone(int zone);
}
