/*
 * Extends the waiting button with a text view that shows a formatted result count. The count view
 * is bound together with the base views when the base constructor inflates the layout returned by
 * getButtonLayout. Callers pass either a string and a visibility flag, or a ResultCount, which is
 * converted to that pair.
 */
package sk.evlenex.bazar.customComponents.waitingButton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.myAccount.ResultCount;

public class CountWaitingButton extends WaitingButton {

    /**
     * Bound when WaitingButton.init binds the inflated layout; it is null until then.
     */
    @BindView(R.id.waiting_com__number_of_results_textview)
    protected TextView numberOfResults;

    public CountWaitingButton(Context context) {
        super(context);
    }

    public CountWaitingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountWaitingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getButtonLayout() {
        return R.layout.component_count_waiting_button;
    }

    public void setNumberOfResults(String text, Boolean visibility) {
        // The formatted text is written before the visibility check, so it is updated even when
        // the view is then hidden.
        numberOfResults.setText(numberOfResults.getContext().getString(R.string.waiting_com__count, text));

        if (visibility) {
            numberOfResults.setVisibility(VISIBLE);
            numberOfResults.setText(getContext().getString(R.string.waiting_com__count, text));
        } else {
            // GONE rather than INVISIBLE, so the hidden count takes up no layout space.
            numberOfResults.setVisibility(GONE);
        }
    }

    public void setNumberOfResults(ResultCount resultCount) {
        // The count is turned into a string and isActivate chooses visibility. For example, a
        // count of 12 with isActivate true shows the waiting_com__count string formatted with 12.
        setNumberOfResults(String.valueOf(resultCount.getCount()), resultCount.isActivate());
    }
}
