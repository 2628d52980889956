/*
 * Keeps the chosen delete-reason id and the ad preview alongside the verification behaviour
 * inherited from BaseVerifyViewModel. Both are plain get/set values with no checks; the reason id
 * is 0 and the preview null until set.
 */
package sk.evlenex.bazar.viewModel;

import sk.evlenex.bazar.viewModel.view.DeleteAdPasswordFragmentView;
import sk.evlenex.isbase.model.AdPreview;

public class DeleteAdPasswordFragmentViewModel extends BaseVerifyViewModel<DeleteAdPasswordFragmentView>
{
    private int adDeleteReasonId;
    private AdPreview adPreview;

    public DeleteAdPasswordFragmentViewModel()
    {
        super();
    }

    public int getAdDeleteReasonId()
    {
        return adDeleteReasonId;
    }

    public AdPreview getAdPreview()
    {
        return adPreview;
    }

    public void setAdDeleteReasonId(int adDeleteReasonId)
    {
        this.adDeleteReasonId = adDeleteReasonId;
    }

    public void setAdPreview(AdPreview adPreview)
    {
        this.adPreview = adPreview;
    }
}
