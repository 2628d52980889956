/*
 * Shows a blurred overlay that asks the user to pick a private or business account type. Tapping
 * private asks the view model to register a private account and puts the button into progress. The
 * view model then answers through the view callbacks implemented here, which either close the
 * overlay or set the buttons back to active. Tapping business opens an external sign-in page in a
 * browser instead. Every resume after the first asks the view model to check the account type
 * again, and the answer either closes the overlay or shows an alert asking for a choice.
 */
package sk.evlenex.bazar.interaction.myAccount;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.behaviour.BlurryBehaviour;
import sk.evlenex.bazar.customComponents.waitingButton.WaitingButton;
import sk.evlenex.bazar.customComponents.waitingButton.WhiteBorderWaitingButton;
import sk.evlenex.bazar.interaction.BaseInteractionListener;
import sk.evlenex.bazar.interaction.CoreFragment;
import sk.evlenex.bazar.viewModel.AccountTypeChooserFragmentViewModel;
import sk.evlenex.bazar.viewModel.view.AccountTypeChooserFragmentView;
import sk.evlenex.isbase.util.NotificationMessage;

public class AccountTypeChooserFragment
		extends CoreFragment<AccountTypeChooserFragmentViewModel, AccountTypeChooserFragmentView>
		implements AccountTypeChooserFragmentView {
	@BindView(R.id.account_type_private)
	protected WhiteBorderWaitingButton privateButton;
	@BindView(R.id.account_type_firm)
	protected WhiteBorderWaitingButton firmButton;
	private OnAccountTypeChooserFragmentInteractionListener listener;

	private boolean firstTime = true;

	public AccountTypeChooserFragment() {
		// The three ids name the blurred image and its blue and red layers. hasAccountType and
		// onPrivateAccountTypeSelected cast getBehaviour back to BlurryBehaviour, so the behaviour
		// must stay that type.
		behaviour = new BlurryBehaviour(R.id.blurred_image, R.id.blurred_image_blue_layer, R.id.blurred_image_red_layer);
	}

	public static AccountTypeChooserFragment newInstance() {
		AccountTypeChooserFragment fragment = new AccountTypeChooserFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected BaseInteractionListener getInteractionListener() {
		return listener;
	}

	@Override
	public Class<AccountTypeChooserFragmentViewModel> getViewModelClass() {
		return AccountTypeChooserFragmentViewModel.class;
	}

	@Override
	public void hasAccountType() {
		((BlurryBehaviour) getBehaviour()).onClose();
	}

	@Override
	public void noAccountType() {
		makeNotification(getContext().getResources().getString(R.string.Account_type_chooser_choose_account_type),
				NotificationMessage.ALERT,
				NotificationMessage.LENGTH_SHORT);
	}

	@Override
	public void onAccountTypeSelectedFailed() {
		privateButton.setState(WaitingButton.WaitingButtonStates.ACTIVE);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host activity must implement the listener interface, or attaching throws a
		// RuntimeException. The anonymous behaviour listener only calls the base onAnimationEnd.
		if (context instanceof OnAccountTypeChooserFragmentInteractionListener) {
			listener = (OnAccountTypeChooserFragmentInteractionListener) context;
			setBlurryBehaviourListener(new CoreFragmentBehaviourInteractionListener() {
				@Override
				public void onAnimationEnd() {
					super.onAnimationEnd();
				}
			});
		} else {
			throw new RuntimeException(context.toString()
					+ " must implement OnAccountTypeChooserFragmentInteractionListener");
		}
	}

	public void onBackPressed() {
		// A back press registers a private account exactly like tapping the private button.
		onPrivateButtonClick();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(false);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@OnClick(R.id.account_type_firm)
	public void onFirmButtonClick() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(
				"https://signin.example/?uri=http%3A%2F%2Fwww.market.example%2Fnew-listing%2F"));
		startActivity(i);
	}

	@Override
	public void onPrivateAccountTypeSelected() {
		privateButton.setState(WaitingButton.WaitingButtonStates.ACTIVE);
		((BlurryBehaviour) getBehaviour()).onClose();

	}

	@OnClick(R.id.account_type_private)
	public void onPrivateButtonClick() {
		// The request starts before the button shows progress. The button returns to active only
		// through onPrivateAccountTypeSelected, onAccountTypeSelectedFailed or requestFailed.
		getViewModel().registerPrivateAccount();
		privateButton.setState(WaitingButton.WaitingButtonStates.IN_PROGRESS);

	}

	@Override
	public void onResume() {
		super.onResume();
		// The first resume comes right after creation and skips the check. Later resumes, such as
		// coming back from the browser opened by the business button, check the type again.
		if (!firstTime)
			getViewModel().checkUserAccountType();
		firstTime = false;
	}

	@Override
	public void onViewCreated(View rootView, Bundle savedInstanceState) {
		super.onViewCreated(rootView, savedInstanceState);
		// Registers this fragment as the view that receives the view-model callbacks above.
		setModelView(this);

	}

	@Override
	public void requestFailed() {
		privateButton.setState(WaitingButton.WaitingButtonStates.ACTIVE);
		firmButton.setState(WaitingButton.WaitingButtonStates.ACTIVE);
	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_account_type_chooser;
	}

	public interface OnAccountTypeChooserFragmentInteractionListener extends BaseInteractionListener {

	}
}
