/*
 * Every view in this package reaches this contract. It requires a binding config, an activity
 * Context, and handlers for failures, notifications and a GDPR error message.
 */
package sk.evlenex.bazar.viewModel.view;

import android.content.Context;

import eu.inloop.viewmodel.IView;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

/**
 * Root of all views here; removeViewModel overrides the one in IView.
 */
public interface BaseView extends IView {
    ViewModelBindingConfig getViewModelBindingConfig();

    @Override
    void removeViewModel();

    Context getActivityContext();

    void failure(int errno, Throwable throwable);

    /**
     * This pair of overloads differs in its arguments: one takes an int message with a Throwable,
     * the other a String with an int type and a dismiss timeout.
     */
    void makeNotification(int errorMessage, Throwable throwable);

    void makeNotification(String message, int messageType, int dismissTimeout);

    void onGdprException(String errorMessage);
}
