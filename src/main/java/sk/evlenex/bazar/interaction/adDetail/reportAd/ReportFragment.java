/*
 * A fragment shown over a blurred background that lets the user pick a reason for reporting an ad
 * and then sends the report as an email through an app chooser. The ad's url, price, id and title
 * travel in the argument bundle from newInstance to onCreate. The reason arrives through
 * setChosenOption, and translateToConfirmationLayout slides from the reason list to the
 * confirmation window. Both the confirm button and the keyboard's send action lead to
 * reportAction, which closes the blurred background and builds the email. The hosting context must
 * implement OnReportFragmentInteractionListener.
 */
package sk.evlenex.bazar.interaction.adDetail.reportAd;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.daimajia.easing.Glider;
import com.daimajia.easing.Skill;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.AbstractSimpleAdapter;
import sk.evlenex.bazar.behaviour.BlurryBehaviour;
import sk.evlenex.bazar.customComponents.waitingButton.WaitingButton;
import sk.evlenex.bazar.database.models.AdvertisementReportReasonModel;
import sk.evlenex.bazar.interaction.BaseInteractionListener;
import sk.evlenex.bazar.interaction.CoreFragment;
import sk.evlenex.bazar.viewModel.ReportFragmentViewModel;
import sk.evlenex.bazar.viewModel.view.ReportFragmentView;
import sk.evlenex.isbase.model.AdDetail;
import sk.evlenex.isbase.model.AdPreview;

public class ReportFragment extends CoreFragment<ReportFragmentViewModel, ReportFragmentView> implements ReportFragmentView, AbstractSimpleAdapter.OnItemClickListener<AdvertisementReportReasonModel> {

    private static final String KEY_AD_PREVIEW = "adpreview_key";

    @BindView(R.id.inner_button_two_text)
    WaitingButton confirmReportButton;

    @BindView(R.id.report_ad_user_choice)
    TextView reasonToReportTextView;

    @BindView(R.id.report_fragment_reason_to_report_edittext)
    EditText reportEditText;

    @BindView(R.id.report_fragment_window)
    RelativeLayout confirmationWindow;

    @BindView(R.id.delete_ad_reason_list)
    ListView reasonListView;

    @BindView(R.id.report_fragment_main_relative_layout_container)
    RelativeLayout relativeLayout;

    @BindView(R.id.report_fragment_window_1)
    LinearLayout reasonListWindow;

    /**
     * Read in onViewCreated from the argument stored under KEY_AD_PREVIEW; null when that key is
     * absent.
     */
    private AdPreview adToRemove;

    /**
     * Set only by setChosenOption; while it is null, reportAction returns without doing anything.
     */
    private AdvertisementReportReasonModel reportReason;

    private OnReportFragmentInteractionListener listener;

    /**
     * Set from the clicked row's reason id in onItemClicked.
     */
    private String idReason;

    /**
     * url, price, id and title are copied from the arguments in onCreate. If newInstance got a
     * null ad, they keep their defaults (null, and 0 for id) and go into the email as "null" and
     * 0.
     */
    private String url;

    private String price;

    private long id;

    private String title;

    public ReportFragment() {
        // reportAction casts getBehaviour() to BlurryBehaviour, which holds because the behaviour
        // is assigned here.
        behaviour = new BlurryBehaviour(R.id.blurred_image, R.id.blurred_image_blue_layer, R.id.blurred_image_red_layer);
    }

    /**
     * Slides the confirmation window in from the right while the reason list window slides out
     * left, by the container's current width. It needs a measured layout, or the width is 0.
     * Example: width 1080 moves the confirmation window from 1080 to 0 and the reason list window
     * from 0 to -1080.
     */
    private void animateToConfirmationWindow() {
        final int width = relativeLayout.getWidth();
        confirmationWindow.setTranslationX(width);
        confirmationWindow.setVisibility(View.VISIBLE);
        reasonListWindow.setTranslationX(0);
        reasonListWindow.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                Glider.glide(Skill.ExpoEaseOut, 500, ObjectAnimator.ofFloat(confirmationWindow, "translationX", confirmationWindow.getTranslationX(), 0)),
                Glider.glide(Skill.ExpoEaseOut, 500, ObjectAnimator.ofFloat(reasonListWindow, "translationX", reasonListWindow.getTranslationX(), -width))
        );
        // Setting the duration on the set applies 500 ms to both child animators, so both slides
        // start and end together.
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    private void initLayout() {
        // Starting state: only the reason list is visible. This leaves animateToConfirmationWindow
        // a hidden window to slide in.
        reasonListWindow.setVisibility(View.VISIBLE);
        confirmationWindow.setVisibility(View.GONE);
        confirmReportButton.setTextColor(getResources().getColor(R.color.my_account_name_text_color));
        confirmReportButton.setText(getResources().getString(R.string.report_ad_reason_title_text));
        confirmReportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportAction();
            }
        });

        reportEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_SEND is consumed. Returning false for other actions lets the
                // EditText handle them as it normally would.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    reportAction();
                    handled = true;
                }
                return handled;
            }
        });
    }

    public static ReportFragment newInstance(AdDetail adPreviewModel) {
        ReportFragment fragment = new ReportFragment();
        Bundle args = new Bundle();
        // A null ad still produces a fragment with an empty, non-null bundle, so onCreate's
        // getArguments check passes and the fields keep their defaults.
        if (adPreviewModel != null) {
            args.putString("url",adPreviewModel.getUrl());
            args.putString("price",adPreviewModel.getPrice());
            args.putLong("id",adPreviewModel.getId());
            args.putString("title",adPreviewModel.getTitle());
        }
        fragment.setArguments(args);
        return fragment;
    }

    private void reportAction() {
        if (reportReason == null) {
            return;
        }
        BlurryBehaviour blurryBehaviour = (BlurryBehaviour) getBehaviour();
        // The blurred background is closed before the email chooser is started.
        blurryBehaviour.onClose();
        // String.valueOf turns the EditText's Editable into plain text; the text is empty if the
        // user typed nothing.
        String reportReasonText = String.valueOf(reportEditText.getText());
        // Nothing is sent until a reason is chosen through setChosenOption, because reportReason
        // starts null and the email reads its name.
        reportEmailIntent(reportReason,reportReasonText,url,price,id,title);
    }

    private void reportEmailIntent(AdvertisementReportReasonModel reason, String reportText, String url, String price, long id, String title) {
        // ACTION_SENDTO with a mailto Uri built by Uri.fromParts limits the choice to apps that
        // handle mailto; the address comes from a string resource.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", getString(R.string.bazar_email_contact), null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.report_reason_subject));
        String rest = getString(R.string.reason_to_report) +" : ";
        // The body is a leading newline, then the reason label with " : ", the reason name, a
        // blank line, and the user's text. After that come four "label : value" lines: url, price,
        // id and title.
        emailIntent.putExtra(Intent.EXTRA_TEXT, "\n"+rest+"\n "+reason.getName()+
                "\n\n"+reportText+"\n"+
                getResources().getString(R.string.advertisement_url)+ " : "+url+
                "\n"+getResources().getString(R.string.ad_edit_price) + " : "+price+
                "\n"+getResources().getString(R.string.ad_detail_id) + " : "+id+
                "\n"+getResources().getString(R.string.ad_edit_title) + " : "+title);
        startActivity(Intent.createChooser(emailIntent, getString(R.string.ideas_manufacturer)));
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
        // Any other context makes attach throw, so listener is non-null for getInteractionListener
        // once attach succeeds.
        if (context instanceof OnReportFragmentInteractionListener) {
            listener = (OnReportFragmentInteractionListener) context;
            setBlurryBehaviourListener(new CoreFragmentBehaviourInteractionListener());

        } else {
            throw new RuntimeException(context.toString() + " must implement OnDeleteAdReasonFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment contributes no options menu items.
        setHasOptionsMenu(false);
        if (getArguments() != null) {
            url = getArguments().getString("url");
            price = getArguments().getString("price");
            id = getArguments().getLong("id");
            title = getArguments().getString("title");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers this fragment with CoreFragment as its ReportFragmentView implementation.
        setModelView(this);
        adToRemove = (AdPreview) getArguments().getSerializable(KEY_AD_PREVIEW);
        AbstractSimpleAdapter adapter = getViewModel().getReasonAdapter();
        // Row clicks in the reason list come back to onItemClicked.
        adapter.setCallbackClickListener(this);
        reasonListView.setAdapter(adapter);
        // Runs last, after the adapter is set, to apply the starting window state and input
        // handlers.
        initLayout();
    }

    @Override
    public void setChosenOption(AdvertisementReportReasonModel reason) {
        // reason must be non-null. Its name is shown to the user and becomes the reason that
        // reportAction sends.
        reasonToReportTextView.setText(reason.getName());
        reportReason = reason;
    }

    @Override
    public void translateToConfirmationLayout() {
        // relativeLayout must already be laid out, otherwise the slide distance is 0.
        animateToConfirmationWindow();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_report_ad_reason;
    }

    @Override
    public void onItemClicked(AdvertisementReportReasonModel item, int position) {
        // Only the reason id is stored here; reportReason is left unchanged. The activity's
        // onBackPressed is then called.
        idReason = item.getIdReason();
        getActivity().onBackPressed();
    }

    /**
     * Marker the host context implements; it declares nothing beyond BaseInteractionListener.
     */
    public interface OnReportFragmentInteractionListener extends BaseInteractionListener {

    }
}
