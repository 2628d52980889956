/*
 * Builds the action menu for one ad's detail and attaches it to a ListView. inflateMenuList first
 * rebuilds listData through createMenuList, then wraps that list in an AdDetailMenuListAdapter and
 * routes each row click to the callback stored at the same index. Five general entries always come
 * first: edit, remove, highlight, share and navigate. A favourite toggle and contact entries
 * follow only when an ad is given. Each callback logs analytics events and then delegates the
 * actual action to the attached view.
 */
package sk.evlenex.bazar.viewModel;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import sk.evlenex.bazar.R;
import sk.evlenex.bazar.adapter.AdDetailMenuListAdapter;
import sk.evlenex.bazar.data.AdMenuListData;
import sk.evlenex.bazar.util.FBTracker;
import sk.evlenex.bazar.util.FabricTracker;
import sk.evlenex.bazar.util.GATracker;
import sk.evlenex.bazar.viewModel.view.AdMenuView;
import sk.evlenex.isbase.auth.AddressBroker;
import sk.evlenex.isbase.model.AdDetail;
import sk.evlenex.isbase.model.AdPreview;
import sk.evlenex.isbase.model.Contact;

public class AdMenuViewModel extends BaseViewModel<AdMenuView> {

    /**
     * The list is replaced on every build and read by the row click listener by position, so its
     * order is exactly the order the rows are shown in.
     */
    private List<AdMenuListData> listData;
    /**
     * This flag persists between builds, so it is reset at the start of createMenuList; otherwise
     * a second build would add no write entry at all.
     */
    private boolean hasOneMail = false;

    /**
     * A null adDetail still yields the five general entries. Their handlers then skip every view
     * call that needs the ad, while highlight still runs because it takes no ad.
     */
    private void createMenuList(final AdDetail adDetail) {

        listData = new ArrayList<>();
        hasOneMail = false;
        listData.add(new AdMenuListData(getContext(), R.string.ad_detail_menu_edit_ad, R.drawable.ic_ad_menu_edit_icon, new AdMenuListData.OnAdMenuItemClickListener() {
            @Override
            public void onClick() {
                GATracker.trackEvent("detail-inzeratu", "rozsirene-moznosti", "upravit-inzerat", null);
                if (adDetail != null) getView().editAd(adDetail);
            }
        }));
        listData.add(new AdMenuListData(getContext(), R.string.ad_detail_menu_remove_ad, R.drawable.ic_ad_menu_remove_icon, new AdMenuListData.OnAdMenuItemClickListener() {
            @Override
            public void onClick() {
                GATracker.trackEvent("detail-inzeratu", "rozsirene-moznosti", "vymazat-inzerat", null);
                if (adDetail != null) {
                    // Removal is given a new AdPreview that carries only the ad's id, not the rest
                    // of the detail.
                    AdPreview adPreview = new AdPreview();
                    adPreview.setId(adDetail.getId());
                    getView().removeAd(adPreview);
                }

            }
        }));

        listData.add(new AdMenuListData(getContext(), R.string.ad_detail_menu_favors_ad, R.drawable.ic_ad_menu_top_icon, new AdMenuListData.OnAdMenuItemClickListener() {
            @Override
            public void onClick() {
                GATracker.trackEvent("detail-inzeratu", "rozsirene-moznosti", "topovat-zvyraznit", null);
                FabricTracker.logCustomEvent("SpentCredits");
                // This runs even for a null adDetail, because startHighlightFragment takes no
                // argument.
                getView().startHighlightFragment();
            }
        }));
        listData.add(new AdMenuListData(getContext(), R.string.ad_detail_menu_share_ad, R.drawable.ic_ad_menu_share_icon, new AdMenuListData.OnAdMenuItemClickListener() {
            @Override
            public void onClick() {
                GATracker.trackEvent("detail-inzeratu", "rozsirene-moznosti", "zdielat", null);
                FabricTracker.logEmailShare();
                if (adDetail != null)
                    getView().shareAd(adDetail);
            }
        }));
        listData.add(new AdMenuListData(getContext(), R.string.ad_detail_menu_navigate_to_ad, R.drawable.ic_ad_menu_navigate_icon, new AdMenuListData.OnAdMenuItemClickListener() {
            @Override
            public void onClick() {
                GATracker.trackEvent("detail-inzeratu", "rozsirene-moznosti", "navigovat", null);
                if (adDetail != null)
                    getView().startNavigationActivity(adDetail);
            }
        }));
        if (adDetail != null) {


            // Exactly one of two entries is added. An ad with an observer gets unlike, which logs
            // nothing; any other ad gets like, which logs analytics before calling the view.
            if (adDetail.isHasObserver()) {
                listData.add(new AdMenuListData(getContext(), R.string.ad_detail_menu_unlike, R.drawable.ad_menu_like_icon, new AdMenuListData.OnAdMenuItemClickListener() {
                    @Override
                    public void onClick() {
                        getView().removeFromFavorite();
                    }
                }));
            } else {
                listData.add(new AdMenuListData(getContext(), R.string.ad_detail_menu_like, R.drawable.ad_menu_like_icon, new AdMenuListData.OnAdMenuItemClickListener() {
                    @Override
                    public void onClick() {
                        GATracker.trackEvent("detail-inzeratu", "pridat-do-obluben\u00fdch", "zdielat", null);
                        FabricTracker.logCustomEvent("AddToWishlist");
                        getView().addToFavorite();
                    }
                }));
            }
            // Only the first address is read, and a non-null list is expected to hold at least one
            // entry, since get(0) is called without a size check.
            if (adDetail.getAddresses() != null) {
                // Non-null brokers is treated as meaning the first address is an AddressBroker.
                // That address is cast, and its broker phone and e-mail give exactly one call
                // entry and one write entry.
                if (adDetail.getAddresses().get(0).getBrokers() != null) {
                    final AddressBroker brokerAddress = (AddressBroker) adDetail.getAddresses().get(0);
                    // Here the row label is the phone number string itself rather than a string
                    // resource.
                    listData.add(new AdMenuListData(getContext(), brokerAddress.getPhoneBroker(), R.drawable.ic_ad_menu_tel_icon, new AdMenuListData.OnAdMenuItemClickListener() {
                        @Override
                        public void onClick() {
                            GATracker.trackEvent("detail-inzeratu", "rozsirene-moznosti", "zavolat", null);
                            FBTracker.logEventDialCall(getContext().getApplicationContext(), adDetail.getId());
                            FabricTracker.logCustomEvent("DialCall");
                            getView().contactSellerByCall(adDetail, brokerAddress.getPhoneBroker());
                        }
                    }));
                    listData.add(new AdMenuListData(getContext(), R.string.ad_detail_menu_write, R.drawable.ic_ad_menu_mail_icon, new AdMenuListData.OnAdMenuItemClickListener() {
                        @Override
                        public void onClick() {
                            GATracker.trackEvent("detail-inzeratu", "napisat", "napisat-menu", null);
                            FBTracker.logEventOpenEmail(getContext().getApplicationContext(), adDetail.getId());
                            FabricTracker.logCustomEvent("WriteMessage");
                            getView().contactSellerByMail(adDetail, brokerAddress.getEmailBroker());
                        }
                    }));
                } else {
                    // contact type 1 is a phone number, type 3 an e-mail; only one mail entry is shown
                    for (final Contact contact : adDetail.getAddresses().get(0).getContacts()) {
                        if (contact.getType() == 1)
                            listData.add(new AdMenuListData(getContext(), contact.getValue(), R.drawable.ic_ad_menu_tel_icon, new AdMenuListData.OnAdMenuItemClickListener() {
                                @Override
                                public void onClick() {
                                    GATracker.trackEvent("detail-inzeratu", "rozsirene-moznosti", "zavolat", null);
                                    FBTracker.logEventDialCall(getContext().getApplicationContext(), adDetail.getId());
                                    FabricTracker.logCustomEvent("DialCall");
                                    // The contact captured for this row supplies the number, so
                                    // each call row dials its own contact.
                                    getView().contactSellerByCall(adDetail, contact.getValue());
                                }
                            }));
                        // Only the first e-mail contact in list order becomes the write target;
                        // later ones are skipped once the flag is set.
                        if (contact.getType() == 3 && !hasOneMail) {
                            listData.add(new AdMenuListData(getContext(), R.string.ad_detail_menu_write, R.drawable.ic_ad_menu_mail_icon, new AdMenuListData.OnAdMenuItemClickListener() {
                                @Override
                                public void onClick() {
                                    GATracker.trackEvent("detail-inzeratu", "napisat", "napisat-menu", null);
                                    FBTracker.logEventOpenEmail(getContext().getApplicationContext(), adDetail.getId());
                                    FabricTracker.logCustomEvent("WriteMessage");
                                    getView().contactSellerByMail(adDetail, contact.getValue());
                                }
                            }));
                            hasOneMail = true;
                        }
                    }
                }
            }

        }
    }

    /**
     * Each call replaces both listData and the adapter, so a ListView inflated again shows only
     * the newest entries.
     */
    public void inflateMenuList(final AdDetail adDetail, ListView listView) {
        createMenuList(adDetail);
        AdDetailMenuListAdapter listAdapter;
        listAdapter = new AdDetailMenuListAdapter(getContext(), 0, listData);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position maps directly to a listData index, because the adapter was
                // built from this same list.
                listData.get(position).getCallbackListener().onClick();
            }
        });
    }

    /**
     * This override only delegates to BaseViewModel and adds no setup of its own.
     */
    @Override
    public void onCreate(Bundle savedState, Bundle persistedState) {
        super.onCreate(savedState, persistedState);
    }
}
