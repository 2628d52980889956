/*
 * Defines only string constants, grouped by screen or feature, with no behavior. Each is a static
 * final String set to a literal, so Java copies the value into every class that reads it, and a
 * changed value reaches those classes only when they are recompiled. Several names share one
 * value, so whatever receives the label cannot tell those names apart; the comments below pair
 * them up. Values mix hyphenated lowercase words, snake_case keys and CamelCase words.
 */
package sk.evlenex.bazar.util;

/**
 * Every member is static, so the class is never needed as an object.
 */
public class TrackerConsts {
    /**
     * Same value as DEVELOPMENT below, so the two names are interchangeable.
     */
    public final static String DEVELOPMENT_CATEGORY = "development";

    public final static String MENU = "menu";
    public final static String HOME = "domov";
    public final static String HOMEPAGE = "homepage";
    /**
     * final static and static final mean the same to Java, and both orders appear in this class.
     */
    public static final String MY_BAZAR = "moj-bazar";

    public final static String SEARCH = "hladat";
    public final static String SEARCHING_FULLTEXT = "vyhladavanie-fulltext";
    public final static String SEARCHING_CATEGORY = "vyhladavanie-kategorie";

    public final static String DEVELOPMENT = "development";

    // moj bazar
    public static final String MY_PURCHASES = "moje-nakupy";
    /**
     * Same value as FAVORITE_ADS further down.
     */
    public static final String FAVORITES_ADVERTISEMENTS = "oblubene-inzeraty";
    public static final String FAVORITES_ADVERTISEMENTS_CHANGES = "historia-zmien-inzeratu";
    public static final String THREAD_DETAIL = "detail-spravy";
    /**
     * Despite the THREAD_DETAIL_ prefix in their names, the values from here down do not start
     * with THREAD_DETAIL's value.
     */
    public static final String THREAD_DETAIL_OPENED_FROM_PUSH = "push-notifikacia";
    public static final String THREAD_DETAIL_OPENED_FROM_DL = "deep-link";
    public static final String THREAD_DETAIL_REMOVE_FROM_TRASH = "vymazat";
    /**
     * Same value as TRASH near the end of the class.
     */
    public static final String THREAD_DETAIL_TRASH = "kos";
    public static final String THREAD_DETAIL_BLOCK = "blokovat";
    public static final String THREAD_DETAIL_RESTORE = "obnovit";
    public static final String THREAD_DETAIL_BACK = "spat";
    public static final String THREAD_DETAIL_UNBLOCK = "odblokovat";
    public static final String THREAD_DETAIL_SEND = "poslat";

    /**
     * Every THREAD_PREVIEW_ value except this one is swipe- followed by a THREAD_DETAIL_ action
     * value. For example, THREAD_DETAIL_BLOCK blokovat becomes THREAD_PREVIEW_BLOCK
     * swipe-blokovat, and THREAD_PREVIEW_THRASH pairs with THREAD_DETAIL_TRASH.
     */
    public static final String THREAD_PREVIEW_SWIPE = "swipe";
    public static final String THREAD_PREVIEW_THRASH = "swipe-kos";
    public static final String THREAD_PREVIEW_BLOCK = "swipe-blokovat";
    public static final String THREAD_PREVIEW_UNBLOCK = "swipe-odblokovat";
    public static final String THREAD_PREVIEW_RESTORE = "swipe-obnovit";
    public static final String THREAD_PREVIEW_REMOVE_FROM_TRASH = "swipe-vymazat";

    /**
     * Each SCREEN_MESSAGING_ value starts with CATEGORY_MESSAGING's value and a hyphen.
     * SCREEN_MESSAGING_TRASH, for example, reads as that value, a hyphen and TRASH.
     */
    public static final String SCREEN_MESSAGING_MY_BAZAR = "spravy-moj-bazar";
    public static final String SCREEN_MESSAGING_MY_PURCHASES = "spravy-moje-nakupy";
    public static final String SCREEN_MESSAGING_TRASH = "spravy-kos";
    public static final String SCREEN_MESSAGING_BLOCKED = "spravy-blokovane";
    public static final String SCREEN_MESSAGING_THREAD_DETAIL = "spravy-detail";

    // inzerenty
    public final static String ADD_AD = "pridat-inzerat";
    public final static String UPDATE_AD = "upravit-inzerat";
    public final static String TOP_AD = "topovat-zvyraznit";
    /**
     * DELETE_ADD and DELETE_AD further down have different values, so the two names are not
     * interchangeable.
     */
    public final static String DELETE_ADD = "zmazanie-inzeratu";


    // rozsirenepre vyhladavanie
    public final static String ADVANCED_SEARCH = "rozsirene-vyhladavanie";
    public final static String ADVANCED_SEARCHING_FULLTEXT = "rozsirene-vyhladavanie-fulltext";
    public final static String ADVANCED_SEARCHING_LOCALITY = "rozsirene-vyhladavanie-lokalita";
    /**
     * ADVANCED_SEARCHING_CATEFORY and ADVANCED_SEARCHING_CATEGORY hold the same value.
     */
    public final static String ADVANCED_SEARCHING_CATEFORY = "rozsirene-vyhladavanie-kategoria";
    public final static String ADVANCED_SEARCHING = "rozsirene-vyhladavanie";
    public final static String ADVANCED_SEARCHING_CATEGORY = "rozsirene-vyhladavanie-kategoria";
    public final static String ADVANCED_SEARCHING_SUBCATEGORY = "rozsirene-vyhladavanie-podkategoria";
    public final static String ADVANCED_SETTINGS = "rozsirene-moznosti";

    // pridavanie inzeratov:
    public final static String ADVERTISEMENT_ADD = "pridanie-inzeratu";
    public final static String ADVERTISEMENT_CREATE_PHOTO = "pridanie-inzeratu-vytvor-foto";
    public final static String ADVERTISEMENT_ADD_PHONE_VERIFICATION = "pridanie-inzeratu-overenie-tel-cisla";
    public final static String ADVERTISEMENT_ADD_SUCCESS = "pridanie-inzeratu-uspesne-pridanie";
    public final static String ADVERTISEMENT_ADD_DATA = "pridanie-inzeratu-udaje";

//    vymazanie inzeratu
    public final static String ADVERTISEMENT_DETAIL_REMOVING = "detail-inzeratu-odstranenie";
    public final static String ADVERTISEMENT_DETAIL_REMOVING_REASON = "detail-inzeratu-odstranenie-dovod";
    public final static String ADVERTISEMENT_DETAIL_REMOVING_SUCCESS = "detail-inzeratu-uspesne-odstranenie";


    // vysledky inzeratov
    public final static String ADVERTISEMENT_RESULT = "vysledky-inzeratov";

    // advertisement detail
    public final static String ADVERTISEMENT_DETAIL = "detail-inzeratu";
    public final static String ADVERTISEMENT_DETAIL_ADVANCED_OPTIONS = "detail-inzeratu-rozsirene-moznosti";
    public final static String ADVERTISEMENT_DETAIL_SHARE = "detail-inzeratu-zdielat";
    public final static String ADVERTISEMENT_DETAIL_HIGHLITING = "detail-inzeratu-zvyhodnit-zvyraznit";
    public final static String ADVERTISEMENT_DETAIL_TOP = "detail-inzeratu-zvyhodnit-topovat";
    public final static String FOTOGALERY = "fotogaleria";

    // dlazdice a zoznam
    public final static String FROM_NEWEST = "dlazdice";
    public final static String FROM_OLDEST = "dlazdice";
    public final static String FROM_MOST_EXPENSIVE = "dlazdice";
    public final static String FROM_CHEAPEST = "dlazdice";
    /**
     * These two values use spaces between words instead of hyphens.
     */
    public final static String LAST_SHOWN_ADS = "naposledy vyhladavane inzeraty";
    public final static String SIMILAR_ADS = "podobne inzeraty";
//dlazdice a zoznam koniec
    public final static String CREATE_REPORTER = "vytvorit-agenta";
    /**
     * REPORTER's value plus a hyphen begins REPORTER_DATA and REPORTER_CREATING_SUCCESSFULL, but
     * CREATE_REPORTER does not share it.
     */
    public final static String REPORTER = "vyhladavaci-agent";
    public final static String REPORTER_DATA = "vyhladavaci-agent-udaje";
    public final static String REPORTER_CREATING_SUCCESSFULL = "vyhladavaci-agent-uspesne-vytvorenie";

    public final static String AD_SHOWN_COMPLETELY = "pozretie-detailu";
    public final static String RATE_SELLER = "hodnotenie-predajcu";
    /**
     * RATRING_SELLER's value begins the other two RATRING_ values, and RATE_SELLER is separate.
     */
    public final static String RATRING_SELLER = "inzerent";
    public final static String RATRING_SEND_SUCCESS = "inzerent-hodnotenie-odoslane";
    public final static String RATRING_DATA = "inzerent-hodnotenie-udaje";


    public final static String PHONE_NUMBER = "telefonne-cislo";
    /**
     * The CHOOSE_MODE_ values share one prefix and differ only in their last word.
     */
    public final static String CHOOSE_MODE_VIA_LONG_PRESS = "vybrat-viacero-podrzanim";
    public final static String CHOOSE_MODE_VIA_MENU = "vybrat-viacero-sipka";
    public final static String CHOOSE_MODE_CANCEL = "vybrat-viacero-zrusit";
    public final static String CHOOSE_MODE_TRASH = "vybrat-viacero-kos";
//    vybrat viacero konie

    public final static String ADD_TO_FAVORITES = "pridat-do-oblubených";
    public final static String DELETE_AD = "vymazat-inzerat";
    public final static String FORWARD = "preposlat";
    public final static String REPORT = "nahlasit";
    public final static String BLOCKING = "blokovanie";
    public final static String UNBLOCK = "zrusit-blokovanie";
    public final static String SAVE_REPORTER = "ulozit-hladanie";
    public final static String CALL = "zavolat";
    public final static String NEW_THREAD_WRITE = "odoslat-dole";
    public final static String SHARE = "zdielat";
    public final static String NAVIGATE = "navigovat";
    public final static String RANK = "hodnotit";
    public final static String WRITE = "napisat";
    public final static String WRITE_CONTACT_SECTION = "napisat-kontakt-sekcia";
    public final static String AD_DETAIL_WRITE_MENU = "napisat-menu";
    public final static String AD_DETAIL_WRITE_CONTACT_INFO = "button-napisat-kontaktne-udaje";
    public final static String AD_DETAIL_WRITE_MAIN_BUTTON = "button-napisat-dole";
    /**
     * GRID's value is also held by the four FROM_ names above.
     */
    public final static String GRID = "dlazdice";
    public final static String LIST = "zoznam";
    public final static String SWOW_FORM = "forma-zobrazenia";
    public final static String ORDER_ADS = "zoradenie-inzeratov";
    public final static String FAVORITE_ADS = "oblubene-inzeraty";
    public final static String DETAIL_BROWSING = "prezeranie-v-detaile";
    public final static String GALERY_BROWSING = "prezeranie-galerii";

    /**
     * The MY_ACCOUNT_ values share no common prefix. MY_ACCOUNT_LOG_IN and MY_ACCOUNT_LOGGED_IN
     * differ only in their last word.
     */
    public final static String MY_ACCOUNT_SETTINGS = "nastavenia";
    public final static String MY_ACCOUNT_MY_REPORTER = "vyhladavaci-agenti-zoznam";
    public final static String MY_ACCOUNT_ABOUT_US = "o-aplikacii";
    public final static String MY_ACCOUNT_LOG_IN = "moj-bazar-prihlasenie";
    public final static String MY_ACCOUNT_LOGGED_IN = "moj-bazar-prihlaseny";
    public final static String MY_ACCOUNT_ADVERTISEMENTS_SIGNED = "moje-inzeraty-prihlaseny";
    public final static String MY_ACCOUNT_ADVERTISEMENTS_UNSIGNED = "moje-inzeraty-neprihlaseny";
    public final static String MY_ACCOUNT_DETAIL = "moje-konto-udaje";

    public final static String TOP_TOWN = "mesto-top";
    public final static String TOWN_CONTACT = "mesto-kontakt";

    public final static String LOG_IN = "prihlasenie-uzivatela";

    public static final String THREAD_DETAIL_CLICK = "klik-sprava";


    /**
     * ACTION_MESSAGING and CATEGORY_MESSAGING hold the same value.
     */
    public static final String ACTION_MESSAGING = "spravy";
    public static final String CATEGORY_MESSAGING = "spravy";
    public static final String DEFAULT = "default";
    public static final String SUCCESS = "success";
    public static final String SHOW_AD = "zobrazenie-detailu";
    public static final String SHOW_SEARCH_RESULTS = "zobrazenie-vysledkov-inzeratov";

    /**
     * These keys and values are snake_case, unlike the hyphenated labels above.
     */
    public static final String LOG_IN_METHOD = "log_in_method";
    public static final String SIGN_IN_METHOD = "sign_in_method";
    public static final String SIGN_IN_METHOD_BAZAR_KONTO = "bazar_konto";
    public static final String SIGN_IN_METHOD_FACEBOOK_KONTO = "facebook_account";

    public static final String UPDATE_BAZAR_APP = "aktualizacia-bazar-app";

    public static final String TRASH = "kos";


    /**
     * Each DEV_ATTACHMENT_ value and DEV_ADS_OPENED_USING_BANNER start with the same
     * detail-vlakna- prefix.
     */
    public static final String DEV_ATTACHMENT_CLICKED = "detail-vlakna-kliknutie-na-prilohu";
    public static final String DEV_ATTACHMENT_CLICKED_DOWNLOAD = "detail-vlakna-kliknutie-na-stiahnutie-prilohy";
    public static final String DEV_ATTACHMENT_CLICKED_DISMISS = "detail-vlakna-kliknutie-na-zrusenie-download-dialogu";
    public static final String DEV_ATTACHMENT_ADDED_FROM_CAMERA = "detail-vlakna-pridana-priloha-cez-fotak";
    public static final String DEV_ATTACHMENT_ADDED_FROM_GALLERY = "detail-vlakna-pridana-priloha-cez-galeriu";
    public static final String DEV_ADS_OPENED_USING_BANNER = "detail-vlakna-otvoreny-cez-banner";

    /**
     * The three DEV_UPDATE_ACTIVITY_ values share the update-activita- prefix.
     */
    public static final String DEV_UPDATE_ACTIVITY_OPENED = "update-activita-otvorena";
    public static final String DEV_UPDATE_ACTIVITY_CLICKED_UPDATE_CANCEL = "update-activita-kliknutie-zrusenie-updatu";
    public static final String DEV_UPDATE_ACTIVITY_CLICKED_REDIRECT_TO_PLAY_STORE = "update-activita-kliknutie-na-update-playstore";
    /**
     * Same value as FABRIC_PAY_BEFORE_ACTIVATE_ADV below.
     */
    public static final String DEV_PAY_BEFORE_ACTIVATE_ADV = "PayBeforeActivateAdvertisement";
    public static final String DEV_DETAIL_ACTIVITY_OPENED_USING_ADVANCED_HORIZONTAL_SCROLL = "otvorenie-detailu-aktivity-z-rozsireneho-vyhladavania-horizontal-scroll";

    /**
     * FABRIC_ values are single CamelCase words, and FABRIC_LOGIN_AZET and FABRIC_SIGN_UP share
     * one value.
     */
    public static final String FABRIC_LOGIN_FACEBOOK = "Facebook";
    public static final String FABRIC_LOGIN_AZET = "Azet";
    public static final String FABRIC_SIGN_UP = "Azet";
    public static final String FABRIC_PAY_BEFORE_ACTIVATE_ADV = "PayBeforeActivateAdvertisement";
    public static final String FABRIC_SPENT_CREDITS = "SpentCredits";
    public static final String FABRIC_ADS_DETAIL = "DetailInzeratu";
    public static final String FABRIC_ADS_DETAIL_MENU = "MenuInzeratu";
    public static final String FABRIC_ADS_DETAIL_GALERIA = "GaleriaInzeratu";
    public static final String FABRIC_ADD_TO_WISHLIST = "AddToWishlist";
    public static final String FABRIC_ADVERTISEMENT_ADDED = "AdvertisementAdded";

    public static final String FABRIC_WRITE_IM_MESSAGE = "WriteMessage";
    /**
     * Same value as FABRIC_LOGIN_FACEBOOK and LOGIN_TYPE_OPTION__FACEBOOK.
     */
    public static final String FABRIC_SHARE_FACEBOOK = "Facebook";
    public static final String FABRIC_SHARE_EMAIL = "Email";
    public static final String FABRIC_DIAL_CALL = "DialCall";

    public static final String LOGIN_TYPE = "LoginType";
    /**
     * Both options repeat FABRIC_ login values: this one matches FABRIC_LOGIN_FACEBOOK and the
     * next matches FABRIC_LOGIN_AZET.
     */
    public final static String LOGIN_TYPE_OPTION__FACEBOOK = "Facebook";
    public final static String LOGIN_TYPE_OPTION__AZET = "Azet";
    public final static String LOGIN_TYPE_OPTION__UNREGISTERED = "Unregistered";

    /**
     * This is a hyphenated label again, in the style of the screen values at the top of the class.
     */
    public static final String SIGN_IN_FRAGMENT = "prihlasovaci-formular";




}
