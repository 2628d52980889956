/*
 * Callback told when a form row's scroll easing starts and when it finishes.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

public interface BaseInputEasingListener {
   void onLocationEasingFinished(EasingInputType easingInputType, double newLocation);

   void onLocationEasingStarted(EasingInputType easingInputType, double newLocation);
}
