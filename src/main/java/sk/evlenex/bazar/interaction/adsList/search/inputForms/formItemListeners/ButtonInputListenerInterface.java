/*
 * Marks a View.OnClickListener used for button form items; it adds no methods of its own.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms.formItemListeners;

import android.view.View;

public interface ButtonInputListenerInterface extends View.OnClickListener {

}
