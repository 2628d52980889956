/*
 * Holds the integer codes that select a form row's layout type and the string keys that name
 * special form items. The codes are compared as plain ints, so every user of a code depends on its
 * value rather than its name.
 */
package sk.evlenex.bazar.interaction.adsList.search.inputForms;

import sk.evlenex.bazar.interaction.addAd.AddEditAdActivity;

@SuppressWarnings("WeakerAccess")
public class InputType {
    public static final int HEADER_FORM_VIEW_FORM = 101;
    public static final int BUTTON_VIEW_FORM = 102;

    /**
     * This is a compile-time constant equal to "SUBMIT_ADD_BUTTON_KEY_102", because
     * BUTTON_VIEW_FORM is itself a constant.
     */
    public static final String BUTTON_VIEW_FORM_KEY = "SUBMIT_ADD_BUTTON_KEY_" + BUTTON_VIEW_FORM;

    /**
     * Built at class load from the activity's simple class name, so renaming that class changes
     * the key.
     */
    public static final String PHOTO_VIEW_FORM_KEY = "PHOTO_VIEW_FORM_KEY_" + AddEditAdActivity.class.getSimpleName();

    public static final String AGREEMENT_CHECK_SWITCH_KEY = "agreementChk";
    public static final int FORM_INPUT_SELECT = 0;
    public static final int FORM_ADVANCED_SEARCH_RANGE_INPUT = 2;
    public static final int FORM_INPUT_CATEGORY_SELECT = 5;
    public static final int FORM_INPUT_KEYWORD = 2;
    public static final int FORM_INPUT_KEYWORD_VER_2 = 12;
    public static final int FORM_INPUT_TEXT_AREA = 7;
    public static final int FORM_INPUT_PRICE_OPTION = 11;
    public static final int FORM_INPUT_LOCATION = 3;
    public static final int FORM_INPUT_NUMERIC = 1;
    public static final int FORM_INPUT_SWITCH = 1001;
    public static final int FORM_INPUT_PHOTOS = 1002;
    public static final int FORM_INPUT_CONTACT_KEYWORD = 1003;
    public static final int FORM_INPUT_REPORTER_FREQUENCY_KEYWORD = 1004;
    public static final int FORM_REPORTER_SEARCH_RANGE_INPUT = 1005;
    public static final int FORM_PHONE_NUMBER_INPUT = 1006;
    public static final int FORM_GDPR_STATEMENT_VIEW_FORM = 1007;
    public static final int FORM_INPUT_INFO = 1008;
}
