/*
 * Maps numeric category ids to drawable icons. A fixed table of id/icon pairs is handed to the
 * ResourceHolder constructor, which loads it into a lookup that sets the icon on an ImageView. Ids
 * missing from the table fall back to the base class's "others" icon.
 */
package sk.evlenex.bazar.adapter.resourceHolder;

import sk.evlenex.bazar.R;

/**
 * Holder that assignes icons from res to category id number.
 */
public class CategoryImageResourcesHolder extends ResourceHolder {

    /**
     * Only the cars and estate ids are public; the rest are used only to build the table below.
     * The ids are not contiguous: most lie between 1 and 18, but two are 638 and 639.
     */
    public static final Long CATEGORY_CARS = 1L;
    public static final Long CATEGORY_ESTATE = 2L;
    private static final Long CATEGORY_KIDS = 14L;
    private static final Long CATEGORY_ELECTRO = 10L;
    private static final Long CATEGORY_MUSIC = 7L;
    private static final Long CATEGORY_BOOKS = 6L;
    private static final Long CATEGORY_SMARTPHONES = 11L;
    private static final Long CATEGORY_MOTOBIKES = 17L;
    private static final Long CATEGORY_FURNITURE = 13L;
    private static final Long CATEGORY_CLOTHES = 3L;
    private static final Long CATEGORY_OTHERS = 9L;
    private static final Long CATEGORY_COMPUTERS = 18L;
    private static final Long CATEGORY_WORK = 4L;
    private static final Long CATEGORY_SERVICES = 12L;
    private static final Long CATEGORY_ACCESSORIES = 5L;
    /**
     * The spelling matches the drawable name used for it in the table.
     */
    private static final Long CATEGORY_ANTTIQUES = 639L;
    private static final Long CATEGORY_GARDEN = 16L;
    private static final Long CATEGORY_TOOLS = 15L;
    private static final Long CATEGORY_ANIMALS = 8L;
    private static final Long CATEGORY_HEALT = 638L;

    /**
     * Lookup does not depend on array order, but if two entries shared an id, the later one would
     * overwrite the earlier when the base class puts them into its map. Every constant above
     * appears exactly once here.
     */
    private static final ImagePairResource[] imageResources = {
            new ImagePairResource(CATEGORY_CARS, R.drawable.ic_main_cat_cars),
            new ImagePairResource(CATEGORY_KIDS, R.drawable.ic_main_cat_kids),
            new ImagePairResource(CATEGORY_ELECTRO, R.drawable.ic_main_cat_electro),
            new ImagePairResource(CATEGORY_MUSIC, R.drawable.ic_main_cat_music),
            new ImagePairResource(CATEGORY_BOOKS, R.drawable.ic_main_cat_books),
            new ImagePairResource(CATEGORY_SMARTPHONES, R.drawable.ic_main_cat_smartphones),
            new ImagePairResource(CATEGORY_MOTOBIKES, R.drawable.ic_main_cat_motobikes),
            new ImagePairResource(CATEGORY_FURNITURE, R.drawable.ic_main_cat_furniture),
            new ImagePairResource(CATEGORY_CLOTHES, R.drawable.ic_main_cat_clothes),
            new ImagePairResource(CATEGORY_OTHERS, R.drawable.ic_main_cat_others),
            new ImagePairResource(CATEGORY_COMPUTERS, R.drawable.ic_main_cat_computers),
            new ImagePairResource(CATEGORY_WORK, R.drawable.ic_main_cat_work),
            new ImagePairResource(CATEGORY_ESTATE, R.drawable.ic_main_cat_realities),
            new ImagePairResource(CATEGORY_SERVICES, R.drawable.ic_main_cat_services),
            new ImagePairResource(CATEGORY_ACCESSORIES, R.drawable.ic_main_cat_sport_accessories),
            new ImagePairResource(CATEGORY_ANTTIQUES, R.drawable.ic_main_cat_anttiques),
            new ImagePairResource(CATEGORY_GARDEN, R.drawable.ic_main_cat_garden),
            new ImagePairResource(CATEGORY_TOOLS, R.drawable.ic_main_cat_tools),
            new ImagePairResource(CATEGORY_ANIMALS, R.drawable.ic_main_cat_animals),
            new ImagePairResource(CATEGORY_HEALT, R.drawable.ic_main_cat_healt)
    };

    /**
     * Each instance builds its own lookup map from the shared static array. Construction is cheap,
     * but it is repeated per instance.
     */
    public CategoryImageResourcesHolder() {
        super(imageResources);
    }
}
