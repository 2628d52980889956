/*
 * Supplies a DeleteReasonAdapter over the stored ad-delete reasons, sorted by idReason ascending.
 * The adapter is created on the first getReasonAdapter call with the current context, and every
 * later call returns that same instance.
 */
package sk.evlenex.bazar.viewModel;

import io.realm.Realm;
import io.realm.RealmResults;

import sk.evlenex.bazar.adapter.DeleteReasonAdapter;
import sk.evlenex.bazar.database.models.AdvertisementDeleteReasonModel;
import sk.evlenex.bazar.viewModel.view.DeleteAdReasonFragmentView;

public class DeleteAdReasonFragmentViewModel extends BaseViewModel<DeleteAdReasonFragmentView>
{
    private DeleteReasonAdapter reasonAdapter;

    public DeleteAdReasonFragmentViewModel()
    {
        super();
    }

    private RealmResults<AdvertisementDeleteReasonModel> getReasons()
    {
        // Queries the default Realm each time it is called; getReasonAdapter calls it only once.
        return Realm.getDefaultInstance().where(AdvertisementDeleteReasonModel.class).sort("idReason").findAll();
    }

    public DeleteReasonAdapter getReasonAdapter()
    {
        if (reasonAdapter == null)
        {
            reasonAdapter = new DeleteReasonAdapter(getContext(), 0, getReasons());
        }

        return reasonAdapter;
    }
}
