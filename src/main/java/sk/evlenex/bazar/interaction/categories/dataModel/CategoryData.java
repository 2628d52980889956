/*
 * Holds the name and ID of one category together with its ad count, which is read from the app
 * preferences by name when the object is built. The subcategory text is not stored: getSubCatList
 * queries Realm on each call for categories whose idParent equals catID, sorts them by idOrder and
 * joins their names.
 */
package sk.evlenex.bazar.interaction.categories.dataModel;

import io.realm.Realm;

import sk.evlenex.bazar.BaseObject;
import sk.evlenex.bazar.database.models.CategoryModel;
import sk.evlenex.bazar.util.AppPrefs;

/**
 * Represents data about a single category that is displayed to the user: the category name and ID, the count of ads
 * and the list of its subcategories.
 */
public class CategoryData extends BaseObject
{
    private String catName;
    private long   catID;
    private long   countOfAds;

    public CategoryData(String catName, long catID)
    {
        this.catName = catName;
        this.catID = catID;

        // The count is keyed by the name and read only once, so a later setCatName does not
        // refresh it.
        countOfAds = AppPrefs.getInstance().getCountInfo(this.catName);
    }

    public long getCatID()
    {
        return catID;
    }

    public String getCatName()
    {
        return catName;
    }

    public long getCountOfAds()
    {
        return countOfAds;
    }

    public String getSubCatList()
    {
        StringBuilder subCatListStringBuilder = new StringBuilder();
        // A fresh Realm instance is opened on each call. It is closed before returning, which is
        // fine because the names are already copied into the builder.
        Realm realm = Realm.getDefaultInstance();

        for (CategoryModel subCategory : realm.where(CategoryModel.class).equalTo("idParent", catID).sort("idOrder").findAll())
        {
            // The separator is added only once the builder holds text. For subcategories "A" and
            // "B" the result is "A, B", and with no children it is "".
            if (!subCatListStringBuilder.toString().equals(""))
            {
                subCatListStringBuilder.append(", ");
            }
            subCatListStringBuilder.append(subCategory.getName());
        }

        realm.close();
        return subCatListStringBuilder.toString();
    }

    public void setCatID(long catID)
    {
        this.catID = catID;
    }

    public void setCatName(String catName)
    {
        this.catName = catName;
    }

    public void setCountOfAds(long countOfAds)
    {
        this.countOfAds = countOfAds;
    }
}
