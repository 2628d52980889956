/*
 * Builds long-duration snackbars on a given view: a red-text alert, a plain one, and one with a
 * set action text color.
 */
package sk.evlenex.bazar.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import sk.evlenex.bazar.R;

import androidx.core.content.ContextCompat;

public class SnackbarBuilder {

    public static Snackbar getAlertSnackbar(View view, String message) {
        Snackbar snack = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        // snackbar_text is the Material snackbar's own message view, and recoloring it is the only
        // change made to the alert.
        TextView snackText = snack.getView().findViewById(R.id.snackbar_text);
        snackText.setTextColor(Color.RED);
        // Only this builder calls show() before returning the snackbar.
        snack.show();

        return snack;

    }

    public static Snackbar getStandartSnackbar(View view, String message) {
        return Snackbar.make(view, message, Snackbar.LENGTH_LONG);
    }

    /**
     * No action is attached here, so the color shows only after the caller adds one with setAction
     * and shows the snackbar.
     */
    public static Snackbar getStandartSnackbarWithAction(Context context, View view, String message) {
        return Snackbar.make(view, message, Snackbar.LENGTH_LONG)
                .setActionTextColor(ContextCompat.getColor(context, R.color.bazar_snackbar_back_text_color));
    }
}
