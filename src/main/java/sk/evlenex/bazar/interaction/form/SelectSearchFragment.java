/*
 * Shows the values of one parameter in a RecyclerView and sends the user's choice to the hosting
 * activity. newInstance stores the parent tag, parameter id, keyword and form type as arguments.
 * onCreateView inflates and binds the views itself, hides the bottom bar and reads the parameter
 * id. The view model fills the list on every resume, and taps come back through onItemClick. An
 * "all parameters" button is hidden when adding an ad and relabelled for the search form types;
 * its click also goes to the listener with the keyword.
 */
package sk.evlenex.bazar.interaction.form;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.interaction.BaseInteractionListener;
import sk.evlenex.bazar.interaction.BaseMenuInteractionListener;
import sk.evlenex.bazar.interaction.CoreFragment;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;
import sk.evlenex.bazar.viewModel.SelectSearchFragmentViewModel;
import sk.evlenex.bazar.viewModel.view.SelectSearchFragmentView;
import sk.evlenex.isbase.util.NotificationMessage;

public class SelectSearchFragment extends CoreFragment<SelectSearchFragmentViewModel, SelectSearchFragmentView> implements SelectSearchFragmentView {

    /**
     * Argument keys written by newInstance; the keyword and form type are read again from the
     * arguments each time they are needed.
     */
    private static final String KEY_PARENT_FRAGMENT = "parent_fragment_key";
    private static final String KEY_PARAM_ID = "param_id_key";
    private static final String KEY_PARAM_KEYWORD = "param_id_keyword_key";
    private static final String INPUT_FORM_TYPE_TAG = "input_form_type";

    @BindView(R.id.sub_cat_recycler)
    protected RecyclerView scrollContainer;
    @BindView(R.id.sub_cat_all_cat_button_container)
    protected RelativeLayout allParamsButtonContainer;
    @BindView(R.id.sub_cat_all_categories_text)
    protected TextView allParametersButton;
    /**
     * Read from the arguments in onCreateView and exposed through getCategoryID; it stays 0 until
     * the view is created.
     */
    private long paramId;
    private OnSelectSearchFragmentInteractionListener listener;

    /**
     * catID is stored under the parameter id key and later comes back through getCategoryID.
     */
    public static SelectSearchFragment newInstance(String parentFragTag, long catID, String paramKeyword, BaseFormViewModel.InputFormType inputFormType) {
        SelectSearchFragment fragment = new SelectSearchFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PARENT_FRAGMENT, parentFragTag);
        args.putLong(KEY_PARAM_ID, catID);
        args.putSerializable(INPUT_FORM_TYPE_TAG, inputFormType);
        args.putString(KEY_PARAM_KEYWORD, paramKeyword);
        fragment.setArguments(args);
        return fragment;
    }

    public long getCategoryID() {
        return paramId;
    }

    /**
     * Casts the serialized argument back to the enum; it is null if no type was passed.
     */
    public BaseFormViewModel.InputFormType getInputFormType() {
        return (BaseFormViewModel.InputFormType) getArguments().getSerializable(INPUT_FORM_TYPE_TAG);
    }

    @Override
    protected BaseInteractionListener getInteractionListener() {
        return listener;
    }

    public String getParameterKeyword() {
        return this.getArguments().getString(KEY_PARAM_KEYWORD);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return scrollContainer;
    }

    @Override
    public Class<SelectSearchFragmentViewModel> getViewModelClass() {
        return SelectSearchFragmentViewModel.class;
    }

    @OnClick
    public void onAllParametersClick() {
        // Forwards the keyword argument to the host, then shows a short debug notification.
        listener.onAllParametersClick(getParameterKeyword());
        makeNotification("Klikol si na onAllParametersClick: not implememnted for all individual categories yet", NotificationMessage.DEBUG, NotificationMessage.LENGTH_SHORT);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails at attach with a RuntimeException.
        if (context instanceof OnSelectSearchFragmentInteractionListener) {
            listener = (OnSelectSearchFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnSelectSearchFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and bound here, and the attach-time listener is already set, so
        // hideBottomBar can be called immediately.
        View view = inflater.inflate(getLayout(), container, false);
        ButterKnife.bind(this, view);
        listener.hideBottomBar();
        paramId = this.getArguments().getLong(KEY_PARAM_ID);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener after detach means clicks arriving later would hit a null
        // listener.
        listener = null;
    }

    @Override
    public void onItemClick(View view, long id) {
        // Sends the clicked value id with this screen's keyword to the host and shows a debug
        // notification.
        listener.onParameterValueClicked(id, getParameterKeyword());
        makeNotification("Klikol si na button: " + id, NotificationMessage.DEBUG, NotificationMessage.LENGTH_SHORT);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this fragment asks the view model to rebuild the
        // list.
        getViewModel().createSubCategoryLayout();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setModelView(this);

        // Enum constants are compared by identity. ADD_AD hides the whole button container,
        // ADVANCED_SEARCH and REPORTER_SEARCH change the button text, and any other type keeps the
        // layout's text.
        if (this.getArguments().getSerializable(INPUT_FORM_TYPE_TAG) == BaseFormViewModel.InputFormType.ADD_AD) {
            allParamsButtonContainer.setVisibility(View.GONE);
        } else if (this.getArguments().getSerializable(INPUT_FORM_TYPE_TAG) == BaseFormViewModel.InputFormType.ADVANCED_SEARCH ||
                this.getArguments().getSerializable(INPUT_FORM_TYPE_TAG) == BaseFormViewModel.InputFormType.REPORTER_SEARCH) {
            allParametersButton.setText(getResources().getString(R.string.sub_cat_choose_all_parameters));
        }
    }

    @Override
    public int getEnterAnimation() {
        // Entering slides right to left; the pop animations below use the opposite direction.
        return R.anim.slide_in_right_to_left;
    }

    @Override
    public int getExitAnimation() {
        return R.anim.slide_out_right_to_left;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_select_parameters_layout;
    }

    @Override
    public int getPopEnterAnimation() {
        return R.anim.slide_in_lefto_to_right;
    }

    @Override
    public int getPopExitAnimation() {
        return R.anim.slide_out_left_to_right;
    }

    /**
     * The host receives a keyword with each event: on its own for the all-parameters button, or
     * with the chosen value id.
     */
    public interface OnSelectSearchFragmentInteractionListener extends BaseMenuInteractionListener {
         void onAllParametersClick(String keyword);

         void onParameterValueClicked(long paramValue, String keyword);
    }
}
