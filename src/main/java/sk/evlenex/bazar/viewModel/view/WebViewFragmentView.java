/*
 * View contract for a web-content screen: it exposes its WebView and an int id for choosing the
 * document, sets toolbar titles from int values, and takes mailto links to start a mail intent.
 */
package sk.evlenex.bazar.viewModel.view;

import android.net.MailTo;
import android.webkit.WebView;

import eu.inloop.viewmodel.binding.ViewModelBindingConfig;

public interface WebViewFragmentView extends BaseView {

    ViewModelBindingConfig getViewModelBindingConfig();

    void removeViewModel();

    WebView getWebView();

    int getIdToLoadRightDoc();

    void setToolBarTitle(int title);

    void loadGeneralInfo(int title);

    void startMailIntent(MailTo mailTo);

}
