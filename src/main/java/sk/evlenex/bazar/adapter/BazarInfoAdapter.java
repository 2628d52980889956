/*
 * Shows an info screen as a RecyclerView built from a list of BazarInfoListData. Each entry
 * becomes either a plain text row or one about-page block, chosen by its isBoardIcon flag. Text
 * rows show the entry's text resource and pass taps to its callback. The about-page holder picks a
 * horizontal or vertical logo layout once, when it is created, from the display width. On bind it
 * shows the app version. In debug builds, tapping the version opens a dialog that shows the
 * Firebase token and lets the user copy it or open a push test page with it.
 */
package sk.evlenex.bazar.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.customComponents.waitingButton.EmptyViewWaitingButton;
import sk.evlenex.bazar.data.BazarInfoListData;
import sk.evlenex.bazar.data.TestHelpIds;
import sk.evlenex.bazar.util.Flavor;
import sk.evlenex.isbase.util.ISBaseConstant;
import sk.evlenex.isbase.util.Logger;
import sk.evlenex.isbase.util.Utils;

public class BazarInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Entries whose isBoardIcon() is true map to HEADER_LAYOUT (0), which onCreateViewHolder
	 * inflates as the about-page holder. All other entries map to OPTION_LAYOUT (1), the plain
	 * text row.
	 */
	private final int HEADER_LAYOUT = 0;
	private final int OPTION_LAYOUT = 1;
	private final String TAG = "(Bazar.sk) " + this.getClass().getSimpleName();

	public BazarInfoAdapter(ArrayList<BazarInfoListData> settingsList) {
		// The list reference is kept as given, so the caller's later changes to it show up only
		// after a notify call.
		this.settingsList = settingsList;
	}

	private ArrayList<BazarInfoListData> settingsList;

	@Override
	public int getItemCount() {
		return settingsList.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Example: an entry with isBoardIcon() true returns 0 and gets ViewHolderBazarStaticPage;
		// an entry with false returns 1 and gets ViewHolderHeader.
		return !settingsList.get(position).isBoardIcon() ? OPTION_LAYOUT : HEADER_LAYOUT;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final BazarInfoListData data = settingsList.get(position);
		final Context context = holder.itemView.getContext();
		// A null entry binds nothing, so a recycled holder keeps whatever it showed before.
		if (data == null) {
			return;
		}
		// Text row: the label comes from the entry's text resource, and a tap on the row container
		// calls the entry's callback.
		if (holder instanceof ViewHolderHeader) {
			((ViewHolderHeader) holder).itemText.setText(data.getTextResource());
			((ViewHolderHeader) holder).container.setOnClickListener(v -> data.getCallbackListener().onClick());
		}
		if (holder instanceof ViewHolderBazarStaticPage) {
			((ViewHolderBazarStaticPage) holder).getEmptyViewWaitingButton().setOnClickListener(v -> data.getCallbackListener().onClick());
			// If the package lookup fails, pInfo stays null and the version text is not set at
			// all.
			PackageInfo pInfo = null;
			try {
				pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				Logger.e(new Logger.LoggerException(ISBaseConstant.getTag(), "Error getting app info"));
			}
			if (pInfo != null) {
				String versionName = pInfo.versionName;
				// In debug builds the version code is appended to the version name, and the
				// version line becomes tappable to open the token dialog.
				if (Flavor.isDebugMode()) {
					versionName = versionName + " (" + pInfo.versionCode + ") production";
					((ViewHolderBazarStaticPage) holder).aboutPageVersion.setOnClickListener(v -> {
						final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom)
								.setTitle(R.string.firebase_token_copied_label)
								.setMessage(FirebaseInstanceId.getInstance().getToken())
								.setPositiveButton(R.string.copy, (dialog, which) -> {
									// The clipboard service may be null, so the copy is skipped in
									// that case, but the toast is still shown.
									final ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
									final ClipData clip = ClipData.newPlainText(context.getString(R.string.bazar_info_firebase_token_copied), FirebaseInstanceId.getInstance().getToken());
									if (clipboard != null) {
										clipboard.setPrimaryClip(clip);
									}
									Toast.makeText(context, R.string.firebase_token_copied_toast, Toast.LENGTH_SHORT).show();
								})
								.setNeutralButton(context.getText(R.string.push_notification_testing), (dialog, which) -> {
									// The token is read again at click time. It is sent with the
									// test detail, reporter and conversation IDs as query
									// parameters of a page opened through ACTION_VIEW.
									final String token = FirebaseInstanceId.getInstance().getToken();
									context.startActivity(
											new Intent(Intent.ACTION_VIEW,
													Uri.parse("http://push-tool.example/?token=" + token + "&detailId=" + TestHelpIds.INSTANCE.getDetailId() + "&reporterId="
															+ TestHelpIds.INSTANCE.getReporterId() + "&conversationId=" + TestHelpIds.INSTANCE.getConversationID()))
									);
								})
								.setNegativeButton(R.string.password_restore_dialog_dismiss, (dialog, which) -> dialog.dismiss());
						builder.create().show();
					});
				}
				((ViewHolderBazarStaticPage) holder).aboutPageVersion.setText(String.format(context.getString(R.string.version), versionName));
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// Any view type other than these two throws, so getItemViewType must only return the two
		// constants.
		if (viewType == OPTION_LAYOUT) {
			final View view = inflater.inflate(R.layout.bazar_info_item_layout, parent, false);
			return new ViewHolderHeader(view);
		} else if (viewType == HEADER_LAYOUT) {
			final View view = inflater.inflate(R.layout.about_page_fragment_layout_version2, parent, false);
			return new ViewHolderBazarStaticPage(view);
		}
		throw new RuntimeException("No Layout Available");
	}

	private class ViewHolderHeader extends RecyclerView.ViewHolder {
		TextView itemText;
		private RelativeLayout container;

		ViewHolderHeader(View itemView) {
			super(itemView);
			container = itemView.findViewById(R.id.bazar_info_container_relative_layout);
			itemText = itemView.findViewById(R.id.bazar_info_item_text);
		}
	}

	// true when the logo row and the image with its container margins do not fit into the display width
	private boolean isLayoutOverlapped(Context context, LinearLayout linearLayout, ImageView imageView, View imageContainer) {
		final WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		final Display display = wm.getDefaultDisplay();
		final int displayWidth = display.getWidth(); // deprecated
		// measure(0, 0) passes UNSPECIFIED specs for both sides, so the measured width is the
		// row's natural content width and not limited by its parent.
		linearLayout.measure(0, 0);
		final int linearLayoutWidth = linearLayout.getMeasuredWidth();
		final int imageViewWidth = imageView.getLayoutParams().width;
		final ViewGroup.MarginLayoutParams imageViewMargiParams = (ViewGroup.MarginLayoutParams) imageContainer.getLayoutParams();
		// Example: a 1080 px display, 32 px left and right margins, a 700 px logo row and a 400 px
		// image gives 1080 - (32 + 32 + 700 + 400) = -84. That is below 0, so the layout counts as
		// overlapped.
		final int maxWidth = displayWidth - (imageViewMargiParams.leftMargin + imageViewMargiParams.rightMargin + linearLayoutWidth + imageViewWidth);
		return maxWidth < 0;
	}

	private class ViewHolderBazarStaticPage extends RecyclerView.ViewHolder {

		private EmptyViewWaitingButton emptyViewWaitingButton;
		private TextView aboutPageVersion;
		private RelativeLayout aboutPageLogoWrapperRelativeLayout;

		ViewHolderBazarStaticPage(View itemView) {
			super(itemView);
			emptyViewWaitingButton = itemView.findViewById(R.id.inner_button_two_text);
			aboutPageVersion = itemView.findViewById(R.id.about_page_version);
			aboutPageLogoWrapperRelativeLayout = itemView.findViewById(R.id.about_page_logo_wrapper_relative_layout);

			final LinearLayout linearLayout = itemView.findViewById(R.id.logo_linearLayout);
			final ImageView imageView = itemView.findViewById(R.id.logo_united_classifieds);
			final RelativeLayout aboutPagerHorizontalWrapper = itemView.findViewById(R.id.about_pager_horizontal_wrapper_relative_layout);

			// The choice is made once, when the holder is created, and is not checked again when
			// the holder is bound.
			boolean isLayoutOverlapped = isLayoutOverlapped(itemView.getContext(), linearLayout, imageView, aboutPagerHorizontalWrapper);

			final LayoutInflater inflater = (LayoutInflater) itemView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Both containers are emptied first so that only the logo variant inflated below stays
			// in the view tree.
			aboutPageLogoWrapperRelativeLayout.removeAllViews();
			aboutPagerHorizontalWrapper.removeAllViews();
			View logoView = null;

			if (isLayoutOverlapped) {
				if (inflater != null) {
					// Inflating with a non-null root attaches the content to that root and returns
					// the root, so logoView is the horizontal wrapper itself and not the inflated
					// layout.
					logoView = inflater.inflate(R.layout.about_pager_vertical_logo_wrapper, aboutPagerHorizontalWrapper);
				}
			} else {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				// Only the horizontal variant gets a 40 dp top margin, converted to pixels for
				// this context.
				params.setMargins(0, Utils.dpToPx(itemView.getContext(), 40), 0, 0);
				if (inflater != null) {
					logoView = inflater.inflate(R.layout.about_pager_horizontal_logo_wrapper, aboutPagerHorizontalWrapper);
				}
				if (logoView != null) {
					logoView.setLayoutParams(params);
				}
			}

			// The wrapper that holds the chosen logo layout is placed inside the logo wrapper
			// layout.
			aboutPageLogoWrapperRelativeLayout.addView(logoView);
		}

		EmptyViewWaitingButton getEmptyViewWaitingButton() {
			return emptyViewWaitingButton;
		}

	}
}
