/*
 * Shows a confirmation screen whose title comes from newInstance and whose two buttons hand their
 * clicks to the hosting activity. onAttach requires the host to implement
 * OnConfirmFragmentInteractionListener, keeps it as the listener and registers the blur behaviour
 * listener. onViewCreated then reads the title from the arguments and calls initNoAdsBanner, which
 * sets the button texts, the click handlers and the title text. The click handlers use the
 * listener set in onAttach.
 */
package sk.evlenex.bazar.interaction.addReporter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.behaviour.BlurryBehaviour;
import sk.evlenex.bazar.customComponents.waitingButton.WaitingButton;
import sk.evlenex.bazar.database.models.AdvertisementReportReasonModel;
import sk.evlenex.bazar.interaction.BaseInteractionListener;
import sk.evlenex.bazar.interaction.CoreFragment;
import sk.evlenex.bazar.viewModel.ReportFragmentViewModel;
import sk.evlenex.bazar.viewModel.view.ReportFragmentView;

public class ConfirmReportFragment extends CoreFragment<ReportFragmentViewModel, ReportFragmentView> implements ReportFragmentView {


	/**
	 * Bundle key that newInstance writes the title under and onViewCreated reads it back from.
	 */
	private static final String TITLE_KEY = "title_key";
	/**
	 * Set only in onAttach. getInteractionListener also hands it to CoreFragment.
	 */
	private OnConfirmFragmentInteractionListener listener;

	@BindView(R.id.report_fragment_window)
	protected RelativeLayout reportFragmentWindow;

	@BindView(R.id.inner_button_two_text)
	protected WaitingButton greenButton;

	@BindView(R.id.register_button)
	protected Button registerButton;

	@BindView(R.id.report_ad_user_choice)
	protected TextView titleTextView;

	private String title;

	public ConfirmReportFragment() {
		super();
		// The inherited behaviour field gets a BlurryBehaviour built from the three layout ids for
		// the blurred image and its two colour layers.
		behaviour = new BlurryBehaviour(R.id.blurred_image, R.id.blurred_image_blue_layer, R.id.blurred_image_red_layer);
	}

	/**
	 * Fills the already inflated views: the green button shows results and the register button
	 * opens the agents screen, each through the host listener. It must run after title has been
	 * read, because it copies title into the text view.
	 */
	private void initNoAdsBanner() {
		greenButton.setText(getString(R.string.show_results));
		greenButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.showResultsButton();
			}
		});

		registerButton.setText(getString(R.string.my_agents));
		registerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.showMyAgents();
			}
		});

		titleTextView.setText(title);
	}

	/**
	 * The title travels in the arguments Bundle rather than a field, because Android re-creates
	 * fragments through the no-argument constructor and restores only their arguments.
	 */
	public static ConfirmReportFragment newInstance(String text) {
		ConfirmReportFragment confirmReportFragment = new ConfirmReportFragment();
		Bundle args = new Bundle();
		args.putString(TITLE_KEY, text);
		confirmReportFragment.setArguments(args);


		return confirmReportFragment;
	}

	@Override
	protected BaseInteractionListener getInteractionListener() {
		return listener;
	}

	@Override
	public Class<ReportFragmentViewModel> getViewModelClass() {
		return ReportFragmentViewModel.class;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Any host that does not implement the interface makes attach fail at once, so a missing
		// listener shows up here rather than on a click.
		if (context instanceof OnConfirmFragmentInteractionListener) {
			this.listener = (OnConfirmFragmentInteractionListener) context;
			setBlurryBehaviourListener(new CoreFragmentBehaviourInteractionListener());
		} else {
			throw new RuntimeException(context.toString() + " must implement OnConfirmFragmentInteractionListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(false);
	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_confirm_layout;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setModelView(this);
		// Assumes the fragment was built through newInstance. Otherwise getArguments() returns
		// null and this line throws.
		title = getArguments().getString(TITLE_KEY);
		initNoAdsBanner();
	}

	@Override
	public void setChosenOption(AdvertisementReportReasonModel advReasonModel) {

	}

	@Override
	public void translateToConfirmationLayout() {

	}

	/**
	 * Callbacks for the two buttons, implemented by the hosting activity.
	 */
	public interface OnConfirmFragmentInteractionListener extends BaseInteractionListener {
		void showMyAgents();

		void showResultsButton();
	}


}
