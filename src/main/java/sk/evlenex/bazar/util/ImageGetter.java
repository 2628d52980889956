package sk.evlenex.bazar.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

import androidx.core.content.ContextCompat;

/**
 * Supplies the images of img tags in resource texts: the src names a drawable of the app, as
 * "ic_no_wifi" or "@drawable/ic_no_wifi".
 */
public class ImageGetter implements Html.ImageGetter {

    private final Context context;

    public ImageGetter(Context context) {
        this.context = context;
    }

    /**
     * @return the drawable at its own size, or null (Html then shows its placeholder) when the
     * name is unknown
     */
    @Override
    public Drawable getDrawable(String source) {
        String name = source.substring(source.lastIndexOf('/') + 1);
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            return null;
        }
        Drawable drawable = ContextCompat.getDrawable(context, id);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }
}
