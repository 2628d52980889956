package sk.evlenex.bazar.behaviour;

/**
 * Callbacks for the animations of a behaviour.
 * @see FragmentBehaviour
 */
public interface BaseFragmentBehaviourInteractionListener {
	/**
	 * BlurryBehaviour also calls onAnimationEnd without a start when it cannot animate.
	 */
	public void onAnimationStart();

	public void onAnimationEnd();
}
