/*
 * Draws the outline of a rectangle, with a 2-pixel stroke paint, over the area most recently
 * passed to setHaveTouch, and draws nothing while its flag is false.
 */
package sk.evlenex.bazar.interaction.addAd.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class DrawingView extends View{

    private Rect touchArea;
    private boolean haveTouch = false;
    private Paint paint;

    public DrawingView(Context context, AttributeSet attr){
        super(context,attr);
        paint = new Paint();
        paint.setColor(0xEED7D7D7);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        this.haveTouch = false;
    }

    // Outline the rectangular area the user has touched
    @Override
    public void onDraw(Canvas canvas) {
        if (haveTouch) {
            canvas.drawRect(touchArea.left, touchArea.top, touchArea.right, touchArea.bottom,
                    paint);

        }
    }

    /**
     * Stores the flag and area without redrawing; the caller must invalidate the view, and a true
     * flag needs a non-null area for onDraw.
     */
    public void setHaveTouch(boolean haveTouch,Rect area){
        this.haveTouch = haveTouch;
        this.touchArea = area;
    }

}
