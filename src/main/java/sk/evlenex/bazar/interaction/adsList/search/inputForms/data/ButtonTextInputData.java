/*
 * Holds the state of a form's submit button: its text, its waiting-button state and an optional
 * result count. The count and its on/off flag are fixed at construction and folded into the
 * identifier. The button state can be changed in place. getCopy builds a new instance carrying the
 * same values.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms.data;

import sk.evlenex.bazar.customComponents.waitingButton.WaitingButton;
import sk.evlenex.bazar.interaction.myAccount.ResultCount;

// Represents SUBMIT AD button in AdEdit form
public class ButtonTextInputData extends TextInputData {

    private boolean activate;   // Indicates to Show/Hide the Count Display
    private int count;          //Displayed count value
    private WaitingButton.WaitingButtonStates states;

    /**
     * Without a ResultCount, the count display is off and the count is zero.
     */
    public ButtonTextInputData(String key, String text, WaitingButton.WaitingButtonStates state, int layoutType) {
        this(key, text, state, layoutType, new ResultCount(false, 0));
    }

    public ButtonTextInputData(String key, String text, WaitingButton.WaitingButtonStates state, int layoutType, ResultCount resultCount) {
        super(key, text, "", true, layoutType);
        this.activate = resultCount.isActivate();
        this.count = resultCount.getCount();
        this.states = state;
        getIdentifier();
    }

    public ButtonTextInputData getCopy() {
        // The current value is passed back as the text, so edits made through the parent class
        // carry over into the copy.
        return new ButtonTextInputData(getKey(), value, states, getLayoutType(), new ResultCount(activate, count));
    }

    public int getCount() {
        return count;
    }

    @Override
    public String getIdentifier() {
        // Appends the flag and the count: an active count of 5 adds "true5". Items that differ
        // only in count therefore get different identifiers.
        return super.getIdentifier() + activate + count;
    }

    public WaitingButton.WaitingButtonStates getStates() {
        return states;
    }

    public void setStates(WaitingButton.WaitingButtonStates states) {
        this.states = states;
    }

    public boolean isCountActivate() {
        return activate;
    }
}
