/*
 * View model for the about page with no behaviour beyond what BaseViewModel provides.
 */
package sk.evlenex.bazar.viewModel;

import sk.evlenex.bazar.viewModel.view.AboutPageFragmentView;

public class AboutPageFragmentViewModel extends BaseViewModel<AboutPageFragmentView> {
}
