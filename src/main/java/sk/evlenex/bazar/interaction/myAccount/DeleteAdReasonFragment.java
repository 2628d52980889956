/*
 * Shows a list of reasons for deleting one ad and, once the user picks a reason, hands the ad and
 * the reason id to the host activity. The ad travels in the argument bundle built by newInstance
 * and is read back in onViewCreated, while the reason list adapter comes from the view model.
 * Clicking a reason stores its id and triggers the activity's back press. The removal call itself
 * is made only from the behaviour listener's onAnimationEnd, and only if a reason id has been
 * stored by then.
 */
package sk.evlenex.bazar.interaction.myAccount;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;

import java.util.Objects;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.AbstractSimpleAdapter;
import sk.evlenex.bazar.behaviour.BlurryBehaviour;
import sk.evlenex.bazar.database.models.AdvertisementDeleteReasonModel;
import sk.evlenex.bazar.interaction.BaseInteractionListener;
import sk.evlenex.bazar.interaction.CoreFragment;
import sk.evlenex.bazar.viewModel.DeleteAdReasonFragmentViewModel;
import sk.evlenex.bazar.viewModel.view.DeleteAdReasonFragmentView;
import sk.evlenex.isbase.model.AdPreview;

public class DeleteAdReasonFragment extends CoreFragment<DeleteAdReasonFragmentViewModel, DeleteAdReasonFragmentView> implements DeleteAdReasonFragmentView, AbstractSimpleAdapter.OnItemClickListener<AdvertisementDeleteReasonModel> {
    /**
     * Bundle key under which newInstance stores the ad and onViewCreated reads it back.
     */
    private static final String KEY_AD_PREVIEW = "ad_preview_key";

    @BindView(R.id.delete_ad_reason_list)
    protected ListView reasonListView;

    /**
     * Host activity, cast in onAttach, which receives the removal and idle callbacks.
     */
    private OnDeleteAdReasonFragmentInteractionListener listener;

    /**
     * Ad to delete, read from the arguments in onViewCreated; it must be non-null by the time
     * onAnimationEnd runs.
     */
    private AdPreview adToRemove;

    /**
     * Id of the clicked reason, boxed so that null can mean no reason chosen yet; while it is
     * null, onAnimationEnd does not call removeMyAd.
     */
    private Integer idReason;

    public interface OnDeleteAdReasonFragmentInteractionListener extends BaseInteractionListener {
        void removeMyAd(AdPreview advertisementToRemove, int idReason);

        void onIdlingResourceStateChanged(boolean idle);
    }

    public DeleteAdReasonFragment() {
        // The blurry behaviour gets three view ids from the layout; its listener is attached later
        // in onAttach.
        behaviour = new BlurryBehaviour(R.id.blurred_image, R.id.blurred_image_blue_layer, R.id.blurred_image_red_layer);
    }

    /**
     * The ad is stored as a Serializable in the arguments bundle, so Android can restore it when
     * it recreates the fragment from its arguments.
     */
    public static DeleteAdReasonFragment newInstance(AdPreview adPreview) {
        DeleteAdReasonFragment fragment = new DeleteAdReasonFragment();

        Bundle args = new Bundle();
        args.putSerializable(KEY_AD_PREVIEW, adPreview);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_delete_ad_reason;
    }

    @Override
    protected BaseInteractionListener getInteractionListener() {
        return listener;
    }

    @Override
    public Class<DeleteAdReasonFragmentViewModel> getViewModelClass() {
        return DeleteAdReasonFragmentViewModel.class;
    }

    @Override
    protected String getScreenTagForGoogleAnalytics() {
        return "detail-inzeratu-odstranenie-dovod";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener; otherwise attaching fails at once with a
        // RuntimeException naming the context.
        if (context instanceof OnDeleteAdReasonFragmentInteractionListener) {
            listener = (OnDeleteAdReasonFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnDeleteAdReasonFragmentInteractionListener");
        }

        // Removal is tied to the end of the behaviour's animation, not to the click itself.
        setBlurryBehaviourListener(new CoreFragmentBehaviourInteractionListener() {
            @Override
            public void onAnimationEnd() {
                super.onAnimationEnd();
                // Throws a NullPointerException with this message if the fragment was built
                // without an ad in its arguments.
                Objects.requireNonNull(adToRemove, "You have to set adPreview of ad, which you want to remove");

                // Leaving the screen without choosing a reason keeps idReason null, so no removal
                // is requested.
                if (idReason != null) {
                    listener.removeMyAd(adToRemove, idReason);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers this fragment as the view model's view before the adapter is fetched from that
        // view model.
        setModelView(this);

        if (getArguments() != null) {
            adToRemove = (AdPreview) getArguments().getSerializable(KEY_AD_PREVIEW);
        }

        // The view model owns the adapter; making this fragment its click callback routes every
        // reason click to onItemClicked.
        final AbstractSimpleAdapter reasonAdapter = getViewModel().getReasonAdapter();
        reasonAdapter.setCallbackClickListener(this);
        reasonListView.setAdapter(reasonAdapter);

        if (listener != null) {
            listener.onIdlingResourceStateChanged(true);
        }
    }

    @Override
    public void onItemClicked(AdvertisementDeleteReasonModel item, int position) {
        // Only the id is kept and position is ignored. Example: a reason whose getIdReason returns
        // 3 stores 3, and the later onAnimationEnd calls removeMyAd(adToRemove, 3).
        idReason = item.getIdReason();
        // getActivity returns null once the fragment is detached, hence the check; the back press
        // closes this screen.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }
}
