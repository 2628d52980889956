/*
 * Tags which kind of easing form row raised a listener callback.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

public enum EasingInputType {
   LOCATION, KEYWORD
}
