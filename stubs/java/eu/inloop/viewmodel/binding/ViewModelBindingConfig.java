// Stand-in for eu.inloop:androidviewmodel 1.4.x (not served): data-binding settings of a view.
// The app only names the type (its views return none), so it carries nothing.
package eu.inloop.viewmodel.binding;

public class ViewModelBindingConfig {
}
