/*
 * Immutable bottom sheet row holding a drawable resource id, a title and the callback to run when
 * the row is clicked, all fixed at construction.
 */
package sk.evlenex.bazar.data;

public class BottomSheetListData {

    public interface OnClickListener{
        void onClick();
    }

    private int drawableRes;
    private String title;
    private OnClickListener onClickListener;

    public BottomSheetListData(int drawableRes, String title, OnClickListener onClickListener){
        this.onClickListener = onClickListener;
        this.drawableRes = drawableRes;
        this.title = title;
    }

    public int getDrawableResource(){
        return drawableRes;
    }

    public OnClickListener getOnClickListener(){
        return onClickListener;
    }

    public String getTitle(){
        return title;
    }
}
