/*
 * Binds the private and business buttons of the account-type fragment into its fields. Their
 * clicks go to onPrivateButtonClick and onFirmButtonClick through debouncing click listeners. The
 * button views are kept so unbind can detach the listeners and clear the fragment fields.
 */
package sk.evlenex.bazar.interaction.myAccount;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.customComponents.waitingButton.WhiteBorderWaitingButton;

public class AccountTypeChooserFragment_ViewBinding implements Unbinder {
  private AccountTypeChooserFragment target;

  private View accountTypePrivateView;

  private View accountTypeFirmView;

  public AccountTypeChooserFragment_ViewBinding(AccountTypeChooserFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout.
    // castView fails if the view is not a WhiteBorderWaitingButton.
    view = Utils.findRequiredView(source, R.id.account_type_private, "field 'privateButton' and method 'onPrivateButtonClick'");
    target.privateButton = Utils.castView(view, R.id.account_type_private, "field 'privateButton'", WhiteBorderWaitingButton.class);
    accountTypePrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPrivateButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.account_type_firm, "field 'firmButton' and method 'onFirmButtonClick'");
    target.firmButton = Utils.castView(view, R.id.account_type_firm, "field 'firmButton'", WhiteBorderWaitingButton.class);
    accountTypeFirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFirmButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    AccountTypeChooserFragment target = this.target;
    // Unbinding works only once: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.privateButton = null;
    target.firmButton = null;

    accountTypePrivateView.setOnClickListener(null);
    accountTypePrivateView = null;
    accountTypeFirmView.setOnClickListener(null);
    accountTypeFirmView = null;
  }
}
