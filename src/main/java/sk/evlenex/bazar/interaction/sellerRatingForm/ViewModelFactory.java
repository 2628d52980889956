/*
 * Lets ViewModelProvider build the seller rating view model around one repository passed in from
 * outside.
 */
package sk.evlenex.bazar.interaction.sellerRatingForm;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/*
 Allows passing a parameter to a viewModel's constructor
 */
public class ViewModelFactory implements ViewModelProvider.Factory {
    private final SellerFormRepository mDataSource;

    public ViewModelFactory(SellerFormRepository dataSource) {
        this.mDataSource = dataSource;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // True for SellerRatingFormViewModel or any supertype, for example ViewModel.class; any
        // other class throws.
        if (modelClass.isAssignableFrom(SellerRatingFormViewModel.class)) {
            return (T) new SellerRatingFormViewModel(mDataSource);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
