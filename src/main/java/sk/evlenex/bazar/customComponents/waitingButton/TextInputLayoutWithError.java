/*
 * A TextInputLayout that, each time error display is switched on, reaches into the parent's
 * private error TextView by reflection. It right-aligns that text and stretches the view to full
 * width, aligned to the end side. Switching errors off needs no change. Any reflection failure is
 * logged and leaves the default alignment.
 */
package sk.evlenex.bazar.customComponents.waitingButton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Field;

import sk.evlenex.isbase.util.Logger;

public class TextInputLayoutWithError extends TextInputLayout {

    public TextInputLayoutWithError(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setErrorEnabled(boolean enabled) {
        // The parent runs first so that its error view exists and is configured before it is read.
        super.setErrorEnabled(enabled);

        // When errors are disabled there is nothing to realign.
        if (!enabled)
            return;

        try {
            // Align the private error view to the end side
            Field f = TextInputLayout.class.getDeclaredField("mErrorView");
            // The field is private in TextInputLayout, so access must be forced before reading it.
            f.setAccessible(true);

            // If the field is not a TextView, the cast fails and the catch below logs it.
            TextView v = (TextView) f.get(this);
            if (v != null) {
                // Gravity.RIGHT aligns the text itself, while the END gravity below places the
                // view within its parent.
                v.setGravity(Gravity.RIGHT);
                LinearLayout.LayoutParams lengthLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                // Layout gravity only has an effect if the parent honors LinearLayout parameters.
                lengthLayoutParams.gravity = Gravity.END;

                v.setLayoutParams(lengthLayoutParams);
            }
        } catch (Exception e) {
            // Missing fields, access errors and cast errors all end here. The error still shows,
            // only without the custom alignment.
            Logger.e(new Logger.LoggerException(TextInputLayoutWithError.class.getSimpleName(),e.toString()));
        }
    }

}
