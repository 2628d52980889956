/*
 * Collapses and re-expands a spacer view and any number of register-button views by animating
 * their layout heights. The constructor reads each view's layout-params height once. hide() then
 * animates every view from that height down to zero, and show() animates from zero back up to it.
 * Each view gets its own EasingManager run with a cubic ease-in-out, so the views must already
 * have their full heights in their layout params when the animator is built.
 */
package sk.evlenex.bazar.interaction.login;

import android.view.View;
import android.view.ViewGroup;

import it.sephiroth.android.library.easing.Cubic;
import it.sephiroth.android.library.easing.EasingManager;

import sk.evlenex.bazar.BaseObject;

public class LoginLayoutAnimator extends BaseObject {

    /**
     * Duration passed to every EasingManager.start call in both hide and show.
     */
    private static final int ANIMATION_SPEED = 200;

    private View spacer;
    private View[] registerButton;
    private int spacerInitHeight;
    /**
     * Parallel to registerButton: entry i holds the height captured for registerButton[i], so the
     * two arrays must keep the same order and length.
     */
    private int[] registerButtonInitHeight;

    public LoginLayoutAnimator(View spacer, View... registerButton){

        this.spacer = spacer;
        this.registerButton = registerButton;
        // This is the raw layout-params value, so a view sized MATCH_PARENT or WRAP_CONTENT stores
        // that negative constant and not a pixel height.
        spacerInitHeight = spacer.getLayoutParams().height;

        registerButtonInitHeight = new int[registerButton.length];
        for (int i = 0; i < registerButton.length; i++) {

            registerButtonInitHeight[i] = registerButton[i].getLayoutParams().height;
        }
    }

    /**
     * Used for every view in hide(), not only the spacer. The easing value runs from 0 to
     * initViewHeight and the height is set to initViewHeight minus that value, so with 120 and a
     * value of 30 the view is 90 tall.
     */
    private void hideSpacer(final View viewToHide, final int initViewHeight){

        ViewGroup.LayoutParams params = viewToHide.getLayoutParams();
        // Only mutates the params object; the height is first applied through setLayoutParams in
        // onEasingStarted.
        params.height = initViewHeight;
        new EasingManager(new EasingManager.EasingCallback(){

            public void onEasingFinished(double value){
                ViewGroup.LayoutParams layoutParams = viewToHide.getLayoutParams();
                // Forces exactly 0 at the end, since truncating intermediate values might not land
                // on it.
                layoutParams.height = 0;
                viewToHide.setLayoutParams(layoutParams);
            }

            public void onEasingStarted(double value){
                ViewGroup.LayoutParams layoutParams = viewToHide.getLayoutParams();
                layoutParams.height = initViewHeight;
                viewToHide.setLayoutParams(layoutParams);
            }

            public void onEasingValueChanged(double value, double oldValue){
                ViewGroup.LayoutParams layoutParams = viewToHide.getLayoutParams();
                // The cast truncates, so 120 - 29.6 gives 90, not 91.
                layoutParams.height = (int) (initViewHeight - value);
                viewToHide.setLayoutParams(layoutParams);
            }
        }).start(Cubic.class, EasingManager.EaseType.EaseInOut, 0.0d, initViewHeight, ANIMATION_SPEED);
    }

    /**
     * Mirror of hideSpacer: the height follows the easing value directly from 0 up to initHeight,
     * and onEasingFinished pins it to exactly initHeight.
     */
    private void showItem(final View itemToShow, final int initHeight){

        ViewGroup.LayoutParams params = itemToShow.getLayoutParams();
        params.height = initHeight;
        new EasingManager(new EasingManager.EasingCallback(){

            public void onEasingFinished(double value){
                ViewGroup.LayoutParams layoutParams = itemToShow.getLayoutParams();
                layoutParams.height = initHeight;
                itemToShow.setLayoutParams(layoutParams);
            }

            public void onEasingStarted(double value)
            {
                ViewGroup.LayoutParams layoutParams = itemToShow.getLayoutParams();
                layoutParams.height = 0;
                itemToShow.setLayoutParams(layoutParams);

            }

            public void onEasingValueChanged(double value, double oldValue)
            {
                ViewGroup.LayoutParams layoutParams = itemToShow.getLayoutParams();
                layoutParams.height = (int)value;
                itemToShow.setLayoutParams(layoutParams);
            }
        }).start(Cubic.class, EasingManager.EaseType.EaseInOut, 0.0D, initHeight, ANIMATION_SPEED);
    }

    public void hide(){

        hideSpacer(spacer, spacerInitHeight);

        // Each animation is started right after the previous one without waiting, so all views
        // shrink together.
        for (int i = 0; i < registerButton.length; i++){
            hideSpacer(registerButton[i], registerButtonInitHeight[i]);
        }
    }

    public void show(){

        // The spacer and the register buttons are expanded back to their captured heights.
        showItem(spacer, spacerInitHeight);

        // Index i pairs each button with the height captured for it in the constructor.
        for (int i = 0; i < registerButton.length; i++){
            showItem(registerButton[i], registerButtonInitHeight[i]);
        }
    }
}
