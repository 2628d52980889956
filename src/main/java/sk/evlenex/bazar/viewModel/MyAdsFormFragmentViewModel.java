/*
 * Binds the ad form view type to BaseVerifyViewModel, adding nothing.
 */
package sk.evlenex.bazar.viewModel;

import sk.evlenex.bazar.viewModel.view.MyAdsFormView;

public class MyAdsFormFragmentViewModel extends BaseVerifyViewModel<MyAdsFormView> {
}
