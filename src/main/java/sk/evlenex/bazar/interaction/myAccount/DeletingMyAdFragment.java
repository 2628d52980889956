/*
 * Shows the fragment_deleting_my_ad layout and connects it to DeletingMyAdFragmentViewModel,
 * giving CoreFragment the layout, view model class and host listener it asks for. The host
 * activity must implement the listener interface, which is checked when the fragment attaches, and
 * the fragment registers itself as the view model's view once its view exists.
 */
package sk.evlenex.bazar.interaction.myAccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.BaseInteractionListener;
import sk.evlenex.bazar.interaction.CoreFragment;
import sk.evlenex.bazar.viewModel.DeletingMyAdFragmentViewModel;
import sk.evlenex.bazar.viewModel.view.DeletingMyAdFragmentView;

public class DeletingMyAdFragment extends CoreFragment<DeletingMyAdFragmentViewModel, DeletingMyAdFragmentView> implements DeletingMyAdFragmentView {

    private OnDeletingMyAdFragmentInteractionListener listener;

    public interface OnDeletingMyAdFragmentInteractionListener extends BaseInteractionListener {
        /**
         * Host callback carrying an activity result's request code, result code and data intent.
         */
        void onActivityLoginResult(int requestCode, int resultCode, Intent data);
    }

    public DeletingMyAdFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_deleting_my_ad;
    }

    @Override
    protected BaseInteractionListener getInteractionListener() {
        return listener;
    }

    @Override
    public Class<DeletingMyAdFragmentViewModel> getViewModelClass() {
        return DeletingMyAdFragmentViewModel.class;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement the listener fails at once with a
        // RuntimeException.
        if (context instanceof OnDeletingMyAdFragmentInteractionListener) {
            listener = (OnDeletingMyAdFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnDeletingMyAdFragmentInteractionListener");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Links the view model to this fragment as its view after the base class has set up the
        // created view.
        setModelView(this);
    }
}
