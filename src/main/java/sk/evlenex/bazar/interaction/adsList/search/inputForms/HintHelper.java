/*
 * Adds a hint text getter to the Required contract.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

public interface HintHelper extends Required{
   String getHint();
}
