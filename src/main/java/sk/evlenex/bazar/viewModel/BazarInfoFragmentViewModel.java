/*
 * Builds the bazar info menu once and caches it: six entries, each tied to a string resource and a
 * click action that forwards to the view. The last entry opens the Play Store rating instead and
 * takes an extra true flag.
 */
package sk.evlenex.bazar.viewModel;

import java.util.ArrayList;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.data.BazarInfoListData;
import sk.evlenex.bazar.viewModel.view.BazarInfoFragmentView;

public class BazarInfoFragmentViewModel extends BaseViewModel<BazarInfoFragmentView> {

    private ArrayList<BazarInfoListData> listData;

    /**
     * getContext() returns null when no view is bound, and that value is passed into every entry
     * built here.
     */
    private void createMenuList() {
        listData = new ArrayList<>();
        listData.add(new BazarInfoListData(getContext(), R.string.bazar_info_hints, () -> {
            // This first action skips the call when no view is bound; the later ones call the view
            // directly.
            if (getView() != null)
                getView().onListItemClick(R.string.bazar_info_hints);
        }));
        listData.add(new BazarInfoListData(getContext(), R.string.bazar_info_conditions, () -> getView().onListItemClick(R.string.bazar_info_conditions)));
        listData.add(new BazarInfoListData(getContext(), R.string.bazar_info_how_to_advertise, () -> getView().onListItemClick(R.string.bazar_info_how_to_advertise)));
        listData.add(new BazarInfoListData(getContext(), R.string.bazar_info_highlights, () -> getView().onListItemClick(R.string.bazar_info_highlights)));
        listData.add(new BazarInfoListData(getContext(), R.string.bazar_info_kontakt, () -> getView().onListItemClick(R.string.bazar_info_kontakt)));
        listData.add(new BazarInfoListData(getContext(), R.string.bazar_info_general_info, () -> getView().rateAppOnPlayStore(), true));
    }

    public ArrayList<BazarInfoListData> inflateMenuList() {
        // The list is built on the first call only; later calls return the same list, with the
        // context captured then.
        if (listData == null)
            createMenuList();
        return listData;
    }
}
