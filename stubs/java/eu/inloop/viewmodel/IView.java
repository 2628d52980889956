// Stand-in for eu.inloop:androidviewmodel 1.4.x (not served): the view side of a view model.
package eu.inloop.viewmodel;

import androidx.annotation.Nullable;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

public interface IView {

    @Nullable
    ViewModelBindingConfig getViewModelBindingConfig();

    void removeViewModel();
}
