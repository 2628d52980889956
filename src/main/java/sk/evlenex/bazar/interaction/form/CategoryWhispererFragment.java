package sk.evlenex.bazar.interaction.form;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.CategoryListAdapter;
import sk.evlenex.bazar.behaviour.BaseBlurryBehaviour;
import sk.evlenex.bazar.behaviour.LocationBlurryBehaviour;
import sk.evlenex.bazar.interaction.BaseInteractionListener;
import sk.evlenex.bazar.interaction.CoreFragment;
import sk.evlenex.bazar.interaction.adsList.search.AdvancedSearchFragment;
import sk.evlenex.bazar.interaction.adsList.search.inputForms.data.CategoryInputData;
import sk.evlenex.bazar.util.Ui;
import sk.evlenex.bazar.viewModel.BaseFormViewModel;
import sk.evlenex.bazar.viewModel.CategoryWhispererFragmentViewModel;
import sk.evlenex.bazar.viewModel.view.CategoryWhispererFragmentView;

/**
 * Creates fade up dialog with list of categories to be chosen and a search field for filtering categories
 * In order to use it you need to call newInstance with a key of the input data, a hint, text for search, the tag for identification
 * of parent screen (to be able to return selected category to the right one) and type of input form where it is called from
 */
public class CategoryWhispererFragment
        extends CoreFragment<CategoryWhispererFragmentViewModel, CategoryWhispererFragmentView>
        implements CategoryWhispererFragmentView
{
    private static final String KEY_HINT = "hint_key";
    private static final String KEY_INPUT_TYPE = "parent_formType";
    private static final String KEY_ITEM_KEY = "key_item_key";
    private static final String KEY_PARENT_FRAGMENT = "parent_fragment_key";
    private static final String KEY_TEXT = "text_key";
    private CategoryListAdapter adapter;
    @BindView(R.id.blurred_image_blue_layer)
    protected View backgroundLayer;
    @BindView(R.id.keyword_whisperer_list)
    protected ListView categoriesListView;
    @BindView(R.id.input_text_view_edit_text_field)
    protected EditText editText;
    private String inputDataKey;
    // Indicator if we are in state of fading out
    private boolean isFading;

    private OnCategoryWhispererFragmentInteractionListener listener;

    private String parentFragmentTag;

    // selected category which is passed to the InputDataForm after closing
    private CategoryInputData selectedCategory;

    @BindView(R.id.input_text_view_edit_text_field_layout)
    protected TextInputLayout textInputLayout;
    private String title;
    private BaseFormViewModel.InputFormType parentFormType;
    private TextWatcher textWatcher;


    public CategoryWhispererFragment()
    {
        super();
        // The list ID is the same one bound to categoriesListView, and blurred_image_blue_layer is
        // also bound as backgroundLayer.
        behaviour = new LocationBlurryBehaviour(
                R.id.blurred_image,
                R.id.blurred_image_blue_layer,
                R.id.blurred_image_red_layer,
                R.id.keyword_whisperer_list
        );
    }

    /**
     * Only the keyboard's Done action confirms the typed text. Returning true consumes it, and any
     * other action is left to the default handling.
     */
    private boolean onCategoryEditorAction(TextView textView, int actionId, KeyEvent keyEvent)
    {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE)
        {
            onCategoryChoose();
            handled = true;
        }
        return handled;
    }

    /**
     * Everything is passed through the arguments Bundle so the values are still available when
     * Android recreates the fragment. parentFragmentKey is what the host activity uses to route
     * the result back.
     */
    public static CategoryWhispererFragment newInstance(
            String inputDataKey, String textHint, String lastUserInput, String parentFragmentKey,
            BaseFormViewModel.InputFormType inputFormType
    )
    {
        CategoryWhispererFragment fragment = new CategoryWhispererFragment();
        Bundle args = new Bundle();
        args.putString(KEY_ITEM_KEY, inputDataKey);
        args.putString(KEY_HINT, textHint);
        args.putString(KEY_TEXT, lastUserInput);
        args.putString(KEY_PARENT_FRAGMENT, parentFragmentKey);
        args.putSerializable(KEY_INPUT_TYPE, inputFormType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Confirms the free text without choosing a row: the selected item is null and the current
     * text goes back as lastUserInput.
     */
    private void onCategoryChoose()
    {
        selectedCategory = null;
        ((BaseBlurryBehaviour) getBehaviour()).onClose();
    }

    @Override
    protected BaseInteractionListener getInteractionListener()
    {
        return listener;
    }

    @Override
    protected String getScreenTagForGoogleAnalytics()
    {
        // Only the advanced search form gets a screen tag. This relies on the parent tag being
        // that fragment's class name, and other parents get null.
        if (parentFragmentTag.equals(AdvancedSearchFragment.class.getName()))
            return "rozsirene-vyhladavanie-fulltext";
        else
            return null;
    }

    @Override
    public Class<CategoryWhispererFragmentViewModel> getViewModelClass()
    {
        return CategoryWhispererFragmentViewModel.class;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The host activity must implement the listener, otherwise the fragment fails here as soon
        // as it is attached.
        if (context instanceof OnCategoryWhispererFragmentInteractionListener)
        {
            listener = (OnCategoryWhispererFragmentInteractionListener) context;
        }
        else
        {
            throw new RuntimeException(
                    context.toString() + " must implement OnCategoryWhispererFragmentInteractionListener"
            );
        }

        setBlurryBehaviourListener(new CoreFragmentBehaviourInteractionListener()
        {

            @Override
            public void onAnimationEnd()
            {
                super.onAnimationEnd();
                // onDetach clears the listener, and the animation can end after that, so the
                // result is only sent while still attached.
                if (CategoryWhispererFragment.this.listener != null)
                {
                    // Sends the row stored by the list click, or null if none was clicked,
                    // together with the text currently in the field.
                    CategoryWhispererFragment.this.listener.onCategorySelected(
                            parentFragmentTag,
                            selectedCategory,
                            inputDataKey,
                            title
                    );
                    Ui.hideKeyboard(getActivity().getApplicationContext(), getView());
                }
            }

        });
    }

    @Override
    public void onCategorySearched(String searchText, ArrayList<CategoryInputData> searchedCategories)
    {
        adapter.removeCategory();
        adapter.addCategories(searchedCategories);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Read in onCreate because onStart needs parentFormType for the adapter, and onPause and
        // analytics need the parent tag.
        parentFragmentTag = getArguments().getString(KEY_PARENT_FRAGMENT);
        parentFormType = (BaseFormViewModel.InputFormType) getArguments().getSerializable(KEY_INPUT_TYPE);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Clears the host's items so that only the whisperer's menu is shown while it is open.
        menu.clear();
        inflater.inflate(R.menu.menu_category_whisperer, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        listener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The finish action confirms the text the same way as the keyboard's Done. The event is
        // still passed to super.
        if (item.getItemId() == R.id.action_finish)
        {
            onCategoryChoose();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // The listener is null after detach. The keyboard is hidden even when no one is notified.
        if (listener != null)
        {
            listener.onWhispererFragmentHidden(parentFragmentTag);
        }

        Ui.hideKeyboard(getActivity().getApplicationContext(), getView());
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Reset on every start so that list clicks work again after the fragment comes back from a
        // fade-out.
        isFading = false;

        // create an adapter with empty list of categories
        adapter = new CategoryListAdapter(
                getActivity(),
                0,
                new ArrayList<>(),
                parentFormType
        );

        CategoryInputData categoryInputData = new CategoryInputData("keyword", null, null, true, 0);
        categoryInputData.setText(getString(R.string.add_form_whisperer_default));
        adapter.add(categoryInputData);
        categoriesListView.setAdapter(adapter);

        String lastSearchKeyword = getArguments().getString(KEY_TEXT);
        // title starts as the previous input, so confirming without typing returns the same text.
        title = lastSearchKeyword;
        editText.setText(lastSearchKeyword);

        // onViewCreated has already bound the view model, so results of this search reach
        // onCategorySearched.
        if (lastSearchKeyword != null && !lastSearchKeyword.equals(""))
        {
            getViewModel().searchCategories(lastSearchKeyword);
        }

        textInputLayout.setHint(getArguments().getString(KEY_HINT));
        inputDataKey = getArguments().getString(KEY_ITEM_KEY);

        // show keyboard for quick input
        if (lastSearchKeyword == null || lastSearchKeyword.length() <= 0)
        {
            textInputLayout.animate().setListener(new Animator.AnimatorListener()
            {
                @Override
                public void onAnimationCancel(Animator animator)
                {
                }

                @Override
                public void onAnimationEnd(Animator animator)
                {
                    editText.requestFocus();
                    Ui.showKeyboard(getContext(), editText);
                }

                @Override
                public void onAnimationRepeat(Animator animator)
                {
                }

                @Override
                public void onAnimationStart(Animator animator)
                {
                }
            }).start();
        }
        else
        {
            textInputLayout.setSelected(true);
            editText.requestFocus();
            Ui.showKeyboard(getContext(), editText);
        }

        backgroundLayer.setBackgroundColor(getResources().getColor(R.color.bazar_background_white));
        editText.setLines(1);


        // register listeners
        categoriesListView.setOnItemClickListener((parent, root, selectedPosition, id) -> {
            // isFading blocks a second tap while the dialog is fading out, and disabled rows are
            // ignored.
            if (!isFading && adapter.isEnabled(selectedPosition))
            {
                isFading = true;
                // The choice is only stored here and is reported when the closing animation ends.
                selectedCategory = ((CategoryListAdapter) categoriesListView.getAdapter()).getItem(selectedPosition);
                ((BaseBlurryBehaviour) getBehaviour()).onClose();
            }
        });

        textWatcher = new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // title follows every change, including deletions, so it always matches the field.
                if (s != null) { title = s.toString(); }
                // A search only starts from three characters. For example, "aut" searches but "au"
                // does not, and the list keeps its previous results.
                if (s != null && s.length() > 2 && getViewModel() != null)
                {
                    getViewModel().searchCategories(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        };
        editText.addTextChangedListener(textWatcher);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        editText.removeTextChangedListener(textWatcher);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Binds this fragment as the view model's view. This must happen before onStart starts a
        // search.
        setModelView(this);

        // register listeners
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setOnEditorActionListener(this::onCategoryEditorAction);
    }

    @Override
    protected int getLayout()
    {
        return R.layout.fragment_category_whisperer;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnCategoryWhispererFragmentInteractionListener extends BaseInteractionListener
    {
        /**
         * Called from this fragment when some category was selected and by this call we communicate it back to other fragments (in this case
         * to the parent fragment which started this search fragment)
         *
         * @param selectedItem    CategoryInputData which was selected by user, or null when the input was confirmed without selection.
         *                        We are using this parameter to instantiate a category based on selection
         * @param parentFragment  tag of the fragment which started this dialog
         * @param inputDataKey    This is used to indicate the input data which was selected to be replaced (in case we switch back to main form screen)
         * @param lastUserInput   When user searched for some categories, at the moment of search closing, we are storing a string which was
         *                        used in order to be able to open the whisper with the same search text (if needed)
         */
        void onCategorySelected(String parentFragment, CategoryInputData selectedItem, String inputDataKey, String lastUserInput);

        /**
         * Called from this fragment when it is paused, so that the parent fragment can react to the whisperer being hidden
         *
         * @param parentFragment tag of parent fragment
         */
        void onWhispererFragmentHidden(String parentFragment);
    }
}
