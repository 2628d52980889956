/*
 * Base for objects that follow a fragment's lifecycle, with every hook empty for subclasses to
 * override. onAttach stores the context, onCreateView stores the root view, and onDetach clears
 * the context and the listener. The getters return null before their matching hook, and context
 * and listener return null again after onDetach; the root view is kept.
 */
package sk.evlenex.bazar.behaviour;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import sk.evlenex.bazar.BaseObject;

/**
 * Behaviour that is hooked to the view/fragment/activity lifecycle.
 */
public class FragmentBehaviour extends BaseObject{
	private BaseFragmentBehaviourInteractionListener interactionListener;
	private Context context;
	private View rootView;

	public Context getBehaviourContext(){
		return context;
	}

	public BaseFragmentBehaviourInteractionListener getInteractionListener(){
		return interactionListener;
	}

	public View getRootView(){
		return rootView;
	}


	public void onAttach(Context context){
		this.context = context;
	}

	public void onCreate() {
	}

	public void onCreateView(View v, ViewGroup mainLayout) {
		this.rootView = v;
	}

	public void onDestroyView(){
	}

	public void onViewCreated() {
	}

	public void onStart(){
	}

	public void onResume() {
	}

	public void onPause(){
	}

	public void onStop(){
	}

	public void onDetach() {
		interactionListener = null;
		context = null;
	}


	// listener
	// ////////////////////////////////////////////////////////////////////////////////////
	public void setInteractionListener(BaseFragmentBehaviourInteractionListener listener) {
		this.interactionListener = listener;
	}
}
