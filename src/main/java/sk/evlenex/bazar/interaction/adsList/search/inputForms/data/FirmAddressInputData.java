/*
 * Holds a firm-address form field: the selected address id, a hint and the signed firm user's
 * addresses to choose from. Construction requires a firm account and builds the option list at
 * once from that account's data. If no id is given, the constructor asks the signed user to load
 * account data and sets the first address id when the load succeeds. Until then the value may stay
 * null. getText resolves the id back to an address name through the same account data.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms.data;

import java.util.ArrayList;

import sk.evlenex.isbase.core.Callable;
import sk.evlenex.isbase.core.SignedUser;
import sk.evlenex.isbase.model.FirmAddress;
import sk.evlenex.isbase.rest.general.Resource;
import sk.evlenex.isbase.rest.general.Status;
import sk.evlenex.isbase.rest.request.AccountData;
import sk.evlenex.isbase.rest.request.AccountFirmGetRequest;

public class FirmAddressInputData extends InputData<Long> {

    private ArrayList<FirmAddressOption> selectList;
    private String hint;
    /**
     * Set by fillSelectList and later read by getUserAddressById, so getText relies on the
     * constructor having run fillSelectList.
     */
    private SignedUser user;

    public FirmAddressInputData(String formItemName, Long idAddress, String hint, boolean required, int layoutType) {
        super(layoutType, formItemName, required);

        if (idAddress == null) {
            // no address given: default to the first address of the signed firm account
            SignedUser.get().loadUserDataIfItIsNecessary(new Callable<AccountData>() {
                @Override
                public void onResponse(Resource<AccountData> resource) {
                    if (resource != null) {
                        if (resource.status == Status.SUCCESS) {
                            AccountData accountData = resource.data;
                            // Takes the first address of the account, so an empty address list
                            // throws here.
                            FirmAddressInputData.this.setValue(
                                    ((AccountFirmGetRequest.Result.Data) ((AccountFirmGetRequest.Result) accountData).getData())
                                            .getAddresses().get(0).getIdAddress()
                            );
                        }
                    }
                }
            });
        } else {
            this.value = idAddress;
        }
        this.hint = hint;

        selectList = new ArrayList<>();
        fillSelectList();
    }

    private void fillSelectList() {
        user = SignedUser.get();
        // Any non-firm account throws here, which makes the constructor fail for such users.
        if (!user.isFirm()) {
            throw new IllegalStateException(
                "FirmAddressInputData od InputFirmAddressItem can be used only for firm account type!"
            );
        }

        // Positions start at 1: three addresses get positions 1, 2 and 3 in account order.
        int pos = 1;
        for (FirmAddress a : ((AccountFirmGetRequest.Result.Data) ((AccountFirmGetRequest.Result) user.getAccountData().data)
                .getData()).getAddresses()) {
            selectList.add(new FirmAddressOption(a.getIdAddress(), a.getName(), pos++));
        }
    }

    private FirmAddress getUserAddressById(Long idAddress) {
        for (FirmAddress f : ((AccountFirmGetRequest.Result.Data) ((AccountFirmGetRequest.Result) user.getAccountData().data)
                .getData()).getAddresses()) {
            if (f.getIdAddress() == idAddress) {
                return f;
            }
        }
        // Reached when the id matches none of the signed user's addresses.
        throw new IllegalStateException("Address has to be contained in currently signed user");
    }

    /**
     * One selectable address, holding its id as the option value, its name and its 1-based place
     * in the list.
     */
    public static class FirmAddressOption {

        private Long value;
        private int position;
        private String name;

        public FirmAddressOption(Long value, String name, int position) {
            this.value = value;
            this.name = name;
            this.position = position;
        }

        public Long getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        public int getPosition() {
            return position;
        }
    }

    @Override
    public Long getValue() {
        return value;
    }

    /**
     * A null value shows the hint. Otherwise the id must belong to the signed user, or
     * getUserAddressById throws.
     */
    public String getText() {
        if (value == null) {
            return hint;
        }
        return getUserAddressById(value).getName();
    }

    public void setValue(Long value) {
        this.value = value;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getHint() {
        return this.hint;
    }

    public ArrayList<FirmAddressOption> getSelectList() {
        return selectList;
    }
}
