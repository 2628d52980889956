/*
 * Specialises AdBaseListViewModel to AdHistoryRequest.Result.Data items for
 * FavoriteAdChangesFragmentView, adding no members.
 */
package sk.evlenex.bazar.viewModel;

import sk.evlenex.bazar.viewModel.view.FavoriteAdChangesFragmentView;
import sk.evlenex.isbase.rest.request.AdHistoryRequest;

public class FavoriteAdChangeFragmentViewModel extends AdBaseListViewModel<FavoriteAdChangesFragmentView<AdHistoryRequest.Result.Data>, AdHistoryRequest.Result.Data>
{
}
