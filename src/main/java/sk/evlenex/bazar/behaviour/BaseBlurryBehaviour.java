package sk.evlenex.bazar.behaviour;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daimajia.easing.Glider;
import com.daimajia.easing.Skill;

import sk.evlenex.bazar.R;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.Utils;

/**
 * Behaviour that is hooked to the fragment lifecycle.
 * It shows a blurred image on the background of the fragment
 * that's attached to this behaviour. The fragment view should contain
 * an imageView (that displays and animates the blurred image) and blue and red alpha layers
 * (that display the background color).
 * {@link #setImage(Bitmap)} applies the blurred image with a fade animation.
 */
public abstract class BaseBlurryBehaviour extends FragmentBehaviour {

	private ImageView blurredImage;
	private Bitmap image;
	private View colorAlphaLayer;
	private View redAlphaLayer;

	private int redLayerId;
	private int blueLayerId;
	private int imageId;

	public enum BackgroundColor {
		BLUE, RED
	}

	/**
	 * The three ids are looked up in the view given to onCreateView. The image's layout params are
	 * cast to LinearLayout params, so its parent must be a LinearLayout.
	 */
	public BaseBlurryBehaviour(int blurredLayoutId, int blueLayerId, int redLayerId) {
		this.imageId = blurredLayoutId;
		this.blueLayerId = blueLayerId;
		this.redLayerId = redLayerId;
	}

	/**
	 * Implemented by subclasses to close the blurred background.
	 */
	public abstract void onClose();

	ImageView getBlurredImage() {
		return blurredImage;
	}

	View getColorAlphaLayer() {
		return colorAlphaLayer;
	}

	protected Bitmap getImage() {
		return image;
	}

	// lifecycle
	// ////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onCreateView(View v, ViewGroup mainLayout) {
		super.onCreateView(v, mainLayout);
		colorAlphaLayer = v.findViewById(blueLayerId);
		redAlphaLayer = v.findViewById(redLayerId);
		blurredImage = v.findViewById(imageId);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) blurredImage.getLayoutParams();

		// The height is 0 before layout. In that case the image keeps its layout height.
		int decorViewHeight = mainLayout.getHeight();
		if (decorViewHeight > 0) {
			params.height = decorViewHeight;
			blurredImage.setLayoutParams(params);
		} else {
			Logger.w(getLogTag(), "Failed to get activity height. Screen height is: "+ Utils.getDisplayHeight(getBehaviourContext()) + " and activity height value is: "+ decorViewHeight);
		}

		if (image != null) {
			// image was set before the view existed
			blurredImage.setImageBitmap(getImage());
			// Cleared so a pending image is applied only once.
			image = null;
		} else {
			// no image yet, keep it hidden until one is set
			blurredImage.setAlpha(0f);
		}
		// Every new view starts on blue.
		setLayerColorTo(BackgroundColor.BLUE);
	}

	/**
	 * Applies blurry image. If the view is not created yet, the image is
	 * kept and shown in {@link #onCreateView(View, ViewGroup)}.
	 *
	 * @param image
	 */
	public void setImage(Bitmap image) {
		if (blurredImage == null) {
			this.image = image;
		} else {
			blurredImage.setImageBitmap(image);
			// Reset to 0 so the fade always runs from 0 to 1, even over a visible image.
			blurredImage.setAlpha(0);

			AnimatorSet set = new AnimatorSet();
			// The easing span and the set duration both use 1000 ms.
			set.playTogether(Glider.glide(Skill.ExpoEaseOut,1000f, ObjectAnimator.ofFloat(blurredImage, "alpha", blurredImage.getAlpha(), 1f)));

			set.setDuration(1000);
			set.start();
		}
	}

	/**
	 *
	 * @param color {@link BackgroundColor#BLUE} or {@link BackgroundColor#RED}
	 */
	public void setLayerColorByAnim(final BackgroundColor color) {
		if(getBehaviourContext() != null) {
			TypedValue value = new TypedValue();
			// The target opacity is read as a float from the dimen resource, so a context is
			// needed.
			getBehaviourContext().getResources().getValue(R.dimen.blurry_fragment_alpha_layer_opacity, value, true);

			AnimatorSet set = new AnimatorSet();
			// Any other color, including null, leaves the set empty and nothing animates.
			if(color == BackgroundColor.BLUE) {
				set.playTogether(
						Glider.glide(Skill.ExpoEaseOut, 500f, ObjectAnimator.ofFloat(colorAlphaLayer, "alpha", colorAlphaLayer.getAlpha(), value.getFloat())),
						Glider.glide(Skill.ExpoEaseOut, 500f, ObjectAnimator.ofFloat(redAlphaLayer, "alpha", redAlphaLayer.getAlpha(), 0f))
				);
			} else if(color == BackgroundColor.RED) {
				set.playTogether(
						Glider.glide(Skill.ExpoEaseOut, 500f, ObjectAnimator.ofFloat(colorAlphaLayer, "alpha", colorAlphaLayer.getAlpha(), 0f)),
						Glider.glide(Skill.ExpoEaseOut, 500f, ObjectAnimator.ofFloat(redAlphaLayer, "alpha", redAlphaLayer.getAlpha(), value.getFloat()))
				);
			}

			set.setDuration(500);
			set.start();
		}else{
			Logger.i(getLogTag(), "Context is not available, background could not be changed");
		}
	}

	/**
	 *
	 * @param color {@link BackgroundColor#BLUE} or {@link BackgroundColor#RED}
	 */
	public void setLayerColorTo(BackgroundColor color) {
		// Needs the layer views from onCreateView, so it can only be called after that.
		TypedValue value = new TypedValue();

		if(getBehaviourContext() != null) {
			getBehaviourContext().getResources().getValue(R.dimen.blurry_fragment_alpha_layer_opacity, value, true);
		}else{
			Logger.i(getLogTag(), "Context is not available, background could not be changed");
		}

		if(color == BackgroundColor.BLUE){
			colorAlphaLayer.setAlpha(value.getFloat());
			redAlphaLayer.setAlpha(0f);
		}else if(color == BackgroundColor.RED){
			colorAlphaLayer.setAlpha(0f);
			redAlphaLayer.setAlpha(value.getFloat());
		}
	}

	/**
	 * Swaps the two layer alphas without animating, so blue and red trade visibility.
	 */
	public void toggleLayerColor() {
		float layerColorAlpha = getColorAlphaLayer().getAlpha();
		float redColorAlpha = redAlphaLayer.getAlpha();
		getColorAlphaLayer().setAlpha(redColorAlpha);
		redAlphaLayer.setAlpha(layerColorAlpha);
	}
}
