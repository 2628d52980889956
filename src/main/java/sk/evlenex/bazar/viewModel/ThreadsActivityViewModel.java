/*
 * View model for the threads activity, adding nothing beyond BaseViewModel.
 */
package sk.evlenex.bazar.viewModel;

import sk.evlenex.bazar.viewModel.view.ThreadsActivityView;

public class ThreadsActivityViewModel extends BaseViewModel<ThreadsActivityView> {
}
