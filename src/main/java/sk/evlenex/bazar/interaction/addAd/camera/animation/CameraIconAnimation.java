/*
 * Rotates on-screen controls as the orientation changes between portrait and the two landscape
 * sides, easing with a Cubic ease-in-out curve. animationIconsOrientation picks one of six
 * transitions from the previous and new orientation; each drives five views' rotation and the
 * picture list's visible items through an EasingManager. The four transitions that enter or leave
 * portrait also ease the two submit views' scale, so the text one shows in portrait and the image
 * one in landscape. Finished rotations land on 0 for portrait, 90 for the left side and 270 for
 * the right, and pass that angle to CameraActivityViewModel's static setter.
 */
package sk.evlenex.bazar.interaction.addAd.camera.animation;

import android.content.res.Configuration;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import it.sephiroth.android.library.easing.Cubic;
import it.sephiroth.android.library.easing.EasingManager;

import sk.evlenex.bazar.viewModel.CameraActivityViewModel;

public class CameraIconAnimation {

    /**
     * Stands for the landscape side that isn't Configuration.ORIENTATION_LANDSCAPE; being
     * negative, it can't clash with the Configuration orientation constants, so all three can
     * share one int parameter. Transitions end at rotation 90 for this side and 270 for
     * Configuration.ORIENTATION_LANDSCAPE.
     */
    public static final int ORIENTATION_LANDSCAPE_LEFT = -1;

    /**
     * The action views turn together; the two submit views also trade scale, so after any
     * transition one sits at 1 and the other at 0.
     */
    private ImageView turnFlashButton;
    private TextView  turnFlashTextView;
    private TextView  textViewSubmitData;
    private ImageView imageViewSubmitData;
    private ImageView closeButton;
    private RecyclerView pictureRecycleList;
    private CameraActivityViewModel cameraActivityViewModel;

    /**
     * Only stores references; nothing moves until animationIconsOrientation is called.
     */
    public CameraIconAnimation(CameraActivityViewModel cameraActivityViewModel, ImageView turnFlashButton, TextView turnFlashTextView, TextView textViewSubmitData, ImageView imageViewSubmitData, ImageView closeButton,RecyclerView pictureRecycleList) {
        this.cameraActivityViewModel = cameraActivityViewModel;
        this.turnFlashButton = turnFlashButton;
        this.turnFlashTextView = turnFlashTextView;
        this.textViewSubmitData = textViewSubmitData;
        this.imageViewSubmitData = imageViewSubmitData;
        this.closeButton = closeButton;
        this.pictureRecycleList = pictureRecycleList;
    }

    /**
     * Left landscape (90) to portrait (0): the eased value runs 0 to 90 and each step sets
     * rotation 90 - value, so at value 30 the views sit at 60. textViewSubmitData grows from scale
     * 0 to 1 and imageViewSubmitData shrinks from 1 to 0 over the same span.
     */
    private void animationIconsFromLeftToPortrait(){
        EasingManager animIcons =  new EasingManager(new EasingManager.EasingCallback() {
            @Override
            public void onEasingStarted(double value) {
                // Snaps all five views to the expected start angle, so the turn begins at 90 even
                // if they were left at another angle.
                turnFlashButton.setRotation(90);
                turnFlashTextView.setRotation(90);
                closeButton.setRotation(90);
                textViewSubmitData.setRotation(90);
                imageViewSubmitData.setRotation(90);
            }

            @Override
            public void onEasingValueChanged(double value, double elapsedTime) {
                turnFlashButton.setRotation((float)(90.0 - value));
                turnFlashTextView.setRotation((float)(90.0 - value));
                closeButton.setRotation((float)(90.0 - value));
                textViewSubmitData.setRotation((float)(90.0 - value));
                imageViewSubmitData.setRotation((float)(90.0 - value));
                // The list's items follow the same angle step by step; they are not touched at
                // start or finish, so they keep the last eased angle.
                rotateRecycleViewItems((float)(90.0 - value));
            }

            @Override
            public void onEasingFinished(double value) {
                // Fixes the exact end angle whatever the last eased step was, then records 0 as
                // the sample orientation degree.
                turnFlashButton.setRotation(0);
                turnFlashTextView.setRotation(0);
                closeButton.setRotation(0);
                textViewSubmitData.setRotation(0);
                imageViewSubmitData.setRotation(0);
                CameraActivityViewModel.setCameraSampleOrientationDegree(0);
            }
        });
        EasingManager textViewShow =  new EasingManager(new EasingManager.EasingCallback() {
            @Override
            public void onEasingStarted(double value) {
                textViewSubmitData.setScaleX(0.f);
                textViewSubmitData.setScaleY(0.f);
            }

            @Override
            public void onEasingValueChanged(double value, double elapsedTime) {
                textViewSubmitData.setScaleX((float)value);
                textViewSubmitData.setScaleY((float)value);
            }

            @Override
            public void onEasingFinished(double value) {
                // Ends at full size whatever the last eased step was.
                textViewSubmitData.setScaleX(1.f);
                textViewSubmitData.setScaleY(1.f);
            }
        });
        EasingManager imageViewHide =  new EasingManager(new EasingManager.EasingCallback() {
            @Override
            public void onEasingStarted(double value) {
                imageViewSubmitData.setScaleX(1.f);
                imageViewSubmitData.setScaleY(1.f);
            }

            @Override
            public void onEasingValueChanged(double value, double elapsedTime) {
                imageViewSubmitData.setScaleX((float)value);
                imageViewSubmitData.setScaleY((float)value);
            }

            @Override
            public void onEasingFinished(double value) {
                // Scale 0 shrinks the image submit view to nothing while leaving its visibility
                // unchanged.
                imageViewSubmitData.setScaleX(0.f);
                imageViewSubmitData.setScaleY(0.f);
            }
        });

        // The three managers start back to back with the same curve and a duration of 500, so
        // rotation and scale changes run side by side; the rotation range stays 0 to 90 and the
        // callback turns it into 90 to 0.
        animIcons.start(Cubic.class, EasingManager.EaseType.EaseInOut,0.0,90.0,500);
        textViewShow.start(Cubic.class,EasingManager.EaseType.EaseInOut,0.0,1.0,500);
        imageViewHide.start(Cubic.class,EasingManager.EaseType.EaseInOut,1.0,0.0,500);
    }

    /**
     * Left landscape (90) to right landscape (270): the value runs 0 to 180 and the rotation is 90
     * + value, a half turn; value 90 puts the views at 180.
     */
    private void animationIconsFromLeftToRight(){
        EasingManager animIcons =  new EasingManager(new EasingManager.EasingCallback() {
            @Override
            public void onEasingStarted(double value) {
                turnFlashButton.setRotation(90);
                turnFlashTextView.setRotation(90);
                closeButton.setRotation(90);
                textViewSubmitData.setRotation(90);
                imageViewSubmitData.setRotation(90);
            }

            @Override
            public void onEasingValueChanged(double value, double elapsedTime) {
                turnFlashButton.setRotation((float)(90.0 + value));
                turnFlashTextView.setRotation((float)(90.0 + value));
                closeButton.setRotation((float)(90.0 + value));
                textViewSubmitData.setRotation((float)(90.0 + value));
                imageViewSubmitData.setRotation((float)(90.0 + value));
                rotateRecycleViewItems((float)(90.0 + value));
            }

            @Override
            public void onEasingFinished(double value) {
                turnFlashButton.setRotation(270);
                turnFlashTextView.setRotation(270);
                closeButton.setRotation(270);
                textViewSubmitData.setRotation(270);
                imageViewSubmitData.setRotation(270);
                // Same end angle and stored degree as animationIconsFromPortraitToRight, so both
                // routes into this side agree.
                CameraActivityViewModel.setCameraSampleOrientationDegree(270);
            }
        });

        // Both ends are landscape, where the image submit view shows and the text one is hidden,
        // so the scales are set at once rather than eased.
        textViewSubmitData.setScaleX(0.f);
        textViewSubmitData.setScaleY(0.f);
        imageViewSubmitData.setScaleX(1.f);
        imageViewSubmitData.setScaleY(1.f);

        animIcons.start(Cubic.class,EasingManager.EaseType.EaseInOut,0.0,180.0,500);
    }

    /**
     * Portrait (0) to left landscape (90): the rotation equals the eased value, so at 45 the views
     * sit at 45; the image submit view grows in while the text one shrinks to 0.
     */
    private void animationIconsFromPortraitToLeft(){
        EasingManager animIcons =  new EasingManager(new EasingManager.EasingCallback() {
            @Override
            public void onEasingStarted(double value) {
                turnFlashButton.setRotation(0);
                turnFlashTextView.setRotation(0);
                closeButton.setRotation(0);
                textViewSubmitData.setRotation(0);
                imageViewSubmitData.setRotation(0);
            }

            @Override
            public void onEasingValueChanged(double value, double elapsedTime) {
                turnFlashButton.setRotation((float)(value));
                turnFlashTextView.setRotation((float)(value));
                closeButton.setRotation((float)(value));
                textViewSubmitData.setRotation((float)(value));
                imageViewSubmitData.setRotation((float)(value));
                rotateRecycleViewItems((float)(value));
            }

            @Override
            public void onEasingFinished(double value) {
                turnFlashButton.setRotation(90);
                turnFlashTextView.setRotation(90);
                closeButton.setRotation(90);
                textViewSubmitData.setRotation(90);
                imageViewSubmitData.setRotation(90);
                CameraActivityViewModel.setCameraSampleOrientationDegree(90);
            }
        });
        EasingManager textViewHide =  new EasingManager(new EasingManager.EasingCallback() {
            @Override
            public void onEasingStarted(double value) {
                textViewSubmitData.setScaleX(1.f);
                textViewSubmitData.setScaleY(1.f);
            }

            @Override
            public void onEasingValueChanged(double value, double elapsedTime) {
                textViewSubmitData.setScaleX((float)value);
                textViewSubmitData.setScaleY((float)value);
            }

            @Override
            public void onEasingFinished(double value) {
                textViewSubmitData.setScaleX(0.f);
                textViewSubmitData.setScaleY(0.f);
            }
        });
        EasingManager imageViewShow =  new EasingManager(new EasingManager.EasingCallback() {
            @Override
            public void onEasingStarted(double value) {
                imageViewSubmitData.setScaleX(0.f);
                imageViewSubmitData.setScaleY(0.f);
            }

            @Override
            public void onEasingValueChanged(double value, double elapsedTime) {
                imageViewSubmitData.setScaleX((float)value);
                imageViewSubmitData.setScaleY((float)value);
            }

            @Override
            public void onEasingFinished(double value) {
                imageViewSubmitData.setScaleX(1.f);
                imageViewSubmitData.setScaleY(1.f);
            }
        });

        // Rotation runs 0 to 90 while the image scale runs 0 to 1 and the text scale 1 to 0, all
        // with the same curve and duration.
        animIcons.start(Cubic.class,EasingManager.EaseType.EaseInOut,0.0,90.0,500);
        imageViewShow.start(Cubic.class,EasingManager.EaseType.EaseInOut,0.0,1.0,500);
        textViewHide.start(Cubic.class,EasingManager.EaseType.EaseInOut,1.0,0.0,500);
    }

    /**
     * Portrait (0) to right landscape (270): the value runs 0 to 90 and the rotation is 360 -
     * value, so the views turn a quarter from 360 down to 270 instead of three quarters up from 0;
     * at value 30 they sit at 330. An angle of 360 looks the same as the 0 set in onEasingStarted,
     * so the first step shows no jump.
     */
    private void animationIconsFromPortraitToRight(){
        EasingManager animIcons =  new EasingManager(new EasingManager.EasingCallback() {
            @Override
            public void onEasingStarted(double value) {
                turnFlashButton.setRotation(0);
                turnFlashTextView.setRotation(0);
                closeButton.setRotation(0);
                textViewSubmitData.setRotation(0);
                imageViewSubmitData.setRotation(0);
            }

            @Override
            public void onEasingValueChanged(double value, double elapsedTime) {
                turnFlashButton.setRotation((float)(360.0 - value));
                turnFlashTextView.setRotation((float)(360.0 - value));
                closeButton.setRotation((float)(360.0 - value));
                textViewSubmitData.setRotation((float)(360.0 - value));
                imageViewSubmitData.setRotation((float)(360.0 - value));
                rotateRecycleViewItems((float)(360.0 - value));
            }

            @Override
            public void onEasingFinished(double value) {
                turnFlashButton.setRotation(270);
                turnFlashTextView.setRotation(270);
                closeButton.setRotation(270);
                textViewSubmitData.setRotation(270);
                imageViewSubmitData.setRotation(270);
                CameraActivityViewModel.setCameraSampleOrientationDegree(270);
            }
        });
        EasingManager textViewHide =  new EasingManager(new EasingManager.EasingCallback() {
            @Override
            public void onEasingStarted(double value) {
                textViewSubmitData.setScaleX(1.f);
                textViewSubmitData.setScaleY(1.f);
            }

            @Override
            public void onEasingValueChanged(double value, double elapsedTime) {
                textViewSubmitData.setScaleX((float)value);
                textViewSubmitData.setScaleY((float)value);
            }

            @Override
            public void onEasingFinished(double value) {
                textViewSubmitData.setScaleX(0.f);
                textViewSubmitData.setScaleY(0.f);
            }
        });
        EasingManager imageViewShow =  new EasingManager(new EasingManager.EasingCallback() {
            @Override
            public void onEasingStarted(double value) {
                imageViewSubmitData.setScaleX(0.f);
                imageViewSubmitData.setScaleY(0.f);
            }

            @Override
            public void onEasingValueChanged(double value, double elapsedTime) {
                imageViewSubmitData.setScaleX((float)value);
                imageViewSubmitData.setScaleY((float)value);
            }

            @Override
            public void onEasingFinished(double value) {
                imageViewSubmitData.setScaleX(1.f);
                imageViewSubmitData.setScaleY(1.f);
            }
        });

        // Only the rotation formula differs from animationIconsFromPortraitToLeft; the scale
        // managers and their ranges are the same.
        animIcons.start(Cubic.class,EasingManager.EaseType.EaseInOut,0.0,90.0,500);
        imageViewShow.start(Cubic.class,EasingManager.EaseType.EaseInOut,0.0,1.0,500);
        textViewHide.start(Cubic.class,EasingManager.EaseType.EaseInOut,1.0,0.0,500);
    }

    /**
     * Right landscape (270) to left landscape (90): the rotation is 270 - value for values 0 to
     * 180, passing 180 at value 90; as in animationIconsFromLeftToRight, both ends are landscape,
     * so the submit scales are set directly.
     */
    private void animationIconsFromRightToLeft(){
        EasingManager animIcons =  new EasingManager(new EasingManager.EasingCallback() {
            @Override
            public void onEasingStarted(double value) {
                turnFlashButton.setRotation(270);
                turnFlashTextView.setRotation(270);
                closeButton.setRotation(270);
                textViewSubmitData.setRotation(270);
                imageViewSubmitData.setRotation(270);
            }

            @Override
            public void onEasingValueChanged(double value, double elapsedTime) {
                turnFlashButton.setRotation((float)(270.0 - value));
                turnFlashTextView.setRotation((float)(270.0 - value));
                closeButton.setRotation((float)(270.0 - value));
                textViewSubmitData.setRotation((float)(270.0 - value));
                imageViewSubmitData.setRotation((float)(270.0 - value));
                rotateRecycleViewItems((float)(270.0 - value));
            }

            @Override
            public void onEasingFinished(double value) {
                turnFlashButton.setRotation(90);
                turnFlashTextView.setRotation(90);
                closeButton.setRotation(90);
                textViewSubmitData.setRotation(90);
                imageViewSubmitData.setRotation(90);
                // Stores 90, the same degree animationIconsFromPortraitToLeft stores for this
                // side.
                CameraActivityViewModel.setCameraSampleOrientationDegree(90);
            }
        });

        textViewSubmitData.setScaleX(0.f);
        textViewSubmitData.setScaleY(0.f);
        imageViewSubmitData.setScaleX(1.f);
        imageViewSubmitData.setScaleY(1.f);

        animIcons.start(Cubic.class,EasingManager.EaseType.EaseInOut,0.0,180.0,500);
    }

    /**
     * Right landscape to portrait: rather than snapping to a fixed start, the rotation is the
     * angle read at start plus the eased 0 to 90. From 270 the views pass 315 at value 45 and
     * reach 360, which onEasingFinished replaces with the equivalent 0.
     */
    private void animationIconsFromRightToPortrait(){
        EasingManager animIcons =  new EasingManager(new EasingManager.EasingCallback() {
            // Read once when easing starts and used for all five views and the list's items, so
            // any view not already at turnFlashButton's angle jumps to it on the first step.
            double valueFrom;
            @Override
            public void onEasingStarted(double value) {
                valueFrom = turnFlashButton.getRotation();
            }

            @Override
            public void onEasingValueChanged(double value, double elapsedTime) {
                turnFlashButton.setRotation((float)(valueFrom + value));
                turnFlashTextView.setRotation((float)(valueFrom + value));
                closeButton.setRotation((float)(valueFrom + value));
                textViewSubmitData.setRotation((float)(valueFrom + value));
                imageViewSubmitData.setRotation((float)(valueFrom + value));
                rotateRecycleViewItems((float)(valueFrom + value));
            }

            @Override
            public void onEasingFinished(double value) {
                // From 270 the eased end is 360; setting 0 here keeps the stored degree and the
                // view angles at 0, 90 or 270 like the other transitions.
                turnFlashButton.setRotation(0);
                turnFlashTextView.setRotation(0);
                closeButton.setRotation(0);
                textViewSubmitData.setRotation(0);
                imageViewSubmitData.setRotation(0);
                CameraActivityViewModel.setCameraSampleOrientationDegree(0);
            }
        });
        EasingManager textViewShow =  new EasingManager(new EasingManager.EasingCallback() {
            @Override
            public void onEasingStarted(double value) {
                textViewSubmitData.setScaleX(0.f);
                textViewSubmitData.setScaleY(0.f);
            }

            @Override
            public void onEasingValueChanged(double value, double elapsedTime) {
                textViewSubmitData.setScaleX((float)value);
                textViewSubmitData.setScaleY((float)value);
            }

            @Override
            public void onEasingFinished(double value) {
                textViewSubmitData.setScaleX(1.f);
                textViewSubmitData.setScaleY(1.f);
            }
        });
        EasingManager imageViewHide =  new EasingManager(new EasingManager.EasingCallback() {
            @Override
            public void onEasingStarted(double value) {
                imageViewSubmitData.setScaleX(1.f);
                imageViewSubmitData.setScaleY(1.f);
            }

            @Override
            public void onEasingValueChanged(double value, double elapsedTime) {
                imageViewSubmitData.setScaleX((float)value);
                imageViewSubmitData.setScaleY((float)value);
            }

            @Override
            public void onEasingFinished(double value) {
                imageViewSubmitData.setScaleX(0.f);
                imageViewSubmitData.setScaleY(0.f);
            }
        });

        animIcons.start(Cubic.class,EasingManager.EaseType.EaseInOut,0.0,90.0,500);
        textViewShow.start(Cubic.class,EasingManager.EaseType.EaseInOut,0.0,1.0,500);
        imageViewHide.start(Cubic.class,EasingManager.EaseType.EaseInOut,1.0,0.0,500);
    }

    /**
     * Picks a transition from the previous orientation (orientationFrom) and the new one
     * (orientationTo), each being Configuration.ORIENTATION_PORTRAIT,
     * Configuration.ORIENTATION_LANDSCAPE or ORIENTATION_LANDSCAPE_LEFT; note the target comes
     * first. An unchanged orientation, or any other value, matches no branch and nothing animates.
     */
    public void animationIconsOrientation(int orientationTo, int orientationFrom){
        // The three ifs are separate, but orientationFrom can equal only one constant, so at most
        // one transition starts per call.
        if (orientationFrom == Configuration.ORIENTATION_PORTRAIT){
            if (orientationTo == Configuration.ORIENTATION_LANDSCAPE){
                animationIconsFromPortraitToRight();
            }else if (orientationTo == ORIENTATION_LANDSCAPE_LEFT){
                animationIconsFromPortraitToLeft();
            }
        }

        if (orientationFrom == Configuration.ORIENTATION_LANDSCAPE){
            if (orientationTo == Configuration.ORIENTATION_PORTRAIT){
                animationIconsFromRightToPortrait();
            }
            else if (orientationTo == ORIENTATION_LANDSCAPE_LEFT){
                animationIconsFromRightToLeft();
            }
        }

        if (orientationFrom == ORIENTATION_LANDSCAPE_LEFT){
            if (orientationTo == Configuration.ORIENTATION_PORTRAIT){
                animationIconsFromLeftToPortrait();
            }else if (orientationTo == Configuration.ORIENTATION_LANDSCAPE){
                animationIconsFromLeftToRight();
            }
        }
    }

    /**
     * Applies one angle to the RecyclerView children attached at the moment of the call;
     * getChildCount counts only those, so items laid out later are not rotated by this call. It
     * runs on every eased step of each rotation.
     */
    public void rotateRecycleViewItems(float orientation){
        int recycleViewChildCount = pictureRecycleList.getChildCount();
        for (int i = 0; i < recycleViewChildCount; i++){
            pictureRecycleList.getChildAt(i).setRotation(orientation);
        }
    }

}
