package sk.evlenex.bazar.database;

import io.realm.Realm;
import io.realm.RealmResults;

import sk.evlenex.bazar.database.models.AdvertisementDeleteReasonModel;
import sk.evlenex.bazar.database.models.CategoryModel;
import sk.evlenex.bazar.database.models.ReporterFrequencyModel;

/**
 * Helper class to fast access Realm data
 *
 */
public class RealmUtils
{
  /**
   * Imposible result on db search
   */
  public static final Long NO_RESULT = (long) -1;

  /**
   * Parent id of categories with only one level in database
   */
  private static final Long ALL_DEFAULT_CATEGORY = (long) 0;

  /**
   * Return path of given category as string. this path is long by one level
   *
   * @param idCategory
   * @return "Parent / Category" or "Category" or ""
   */
  public static String getCategorySubcategoryLabal(long idCategory)
  {
    // Example: "Sedan" under "Auto" gives "Auto / Sedan", a top-level "Sedan" gives "Sedan", and
    // an unknown id gives "".
    return getPathOfCategory(idCategory, " / ");
  }

  /**
   * Return path of given category as string. this path is long by one level. ">" symbol is used as level separator
   *
   * @param idCategory
   * @return "Parent>Category" or "Category" or ""
   */
  public static String getCategorySubcategoryLabalForFabric(long idCategory)
  {
    return getPathOfCategory(idCategory, ">");
  }

  /**
   * Return text of category
   *
   * @param idCategory
   * @return text of category
   */
  public static String getCategoryText(long idCategory)
  {
    String text = "";

    try (Realm realm = Realm.getDefaultInstance())
    {
      CategoryModel category = realm.where(CategoryModel.class).equalTo("idCategory", idCategory).findFirst();
      if(category != null)
      {
        text = category.getName();
      }
    }

    return text;
  }

  /**
   * Get parent as long or given if has no parent
   *
   * @param idCategory
   * @return parent value or NO_RESULT
   */
  public static Long getParentCategory(long idCategory)
  {
    // A top-level category, with idParent 0, returns its own id, and an unknown id returns
    // NO_RESULT (-1). Example: category 12 under 3 gives 3, and category 3 under 0 gives 3.
    try (Realm realm = Realm.getDefaultInstance())
    {
      CategoryModel resultCategory = realm.where(CategoryModel.class).equalTo("idCategory", idCategory).findFirst();

      if(resultCategory != null)
      {
        Long parentLong = resultCategory.getIdParent();
        // Both sides are boxed Long, so equals compares values where == would compare references.
        if (parentLong.equals(ALL_DEFAULT_CATEGORY))
        {
          return resultCategory.getIdCategory();
        }
        else
        {
          return parentLong;
        }
      }
    }

    return NO_RESULT;
  }

  /**
   * Get path of category as string
   *
   * @param idCategory for which will be path created
   * @param splitter symbol to split levels
   * @return "Parent" + splitter + "Category" or "Category" or ""
   */
  private static String getPathOfCategory(long idCategory, String splitter)
  {
    String result = "";
    try (Realm realm = Realm.getDefaultInstance())
    {
      CategoryModel resultCategory = realm.where(CategoryModel.class).equalTo("idCategory", idCategory).findFirst();

      if(resultCategory != null)
      {
        // Only one level up is read, so a grandparent never appears. A parent id with no matching
        // row gives the category's own name alone.
        CategoryModel parentCategory = realm.where(CategoryModel.class).equalTo("idCategory", resultCategory.getIdParent()).findFirst();

        if(parentCategory != null)
        {
          result = parentCategory.getName() + splitter + resultCategory.getName();
        }
        else
        {
          result = resultCategory.getName();
        }
      }
    }

    return result;
  }

  /**
   * Get reason name
   * @param idReason delete reason id
   * @return Reason name
   */
  public static String getReasonName(long idReason)
  {
    try (Realm realm = Realm.getDefaultInstance())
    {
      return realm.where(AdvertisementDeleteReasonModel.class).equalTo("idReason", idReason).findFirst().getName();
    }
  }

  /**
   * Get list of reporter frequency models
   *
   * @return List of ReporterFrequencyModel
   */
  public static RealmResults<ReporterFrequencyModel> getReporterFrequency()
  {
    return Realm.getDefaultInstance().where(ReporterFrequencyModel.class).findAll();
  }

  /**
   * Get reporter frequency model corresponding items value
   *
   * @param value
   * @return ReporterFrequencyModel or null
   */
  public static ReporterFrequencyModel getReporterFrequencyLabelByValue(int value)
  {
    return Realm.getDefaultInstance().where(ReporterFrequencyModel.class).equalTo("value", value).findFirst();
  }

  /**
   * Return text of subcategory
   *
   * @param idCategory
   * @return text of category
   */
  public static String getSubCategoryText(long idCategory)
  {
    String text = "";

    try (Realm realm = Realm.getDefaultInstance())
    {
      CategoryModel category = realm.where(CategoryModel.class).equalTo("idCategory", idCategory).findFirst();
      if(category != null)
      {
        text = category.getName();
      }
    }

    return text;
  }

  /**
   * Check symlink of given id and if has symlink return symlink id, else return same id. if category with id not exists return -1
   *
   * @param idCategory
   * @return subcategory id with value
   */
  public static long getSubcategoryWithValidModelCheckSymlink(long idCategory)
  {
    try (Realm realm = Realm.getDefaultInstance())
    {
      CategoryModel resultCategory = realm.where(CategoryModel.class).equalTo("idCategory", idCategory).findFirst();

      if(resultCategory != null)
      {
        // Example: category 7 with idSymlink 0 gives 7, and with idSymlink 12 gives 12.
        if(resultCategory.getIdSymlink() == 0)
        {
          return resultCategory.getIdCategory();
        }
        else
        {
          return resultCategory.getIdSymlink();
        }
      }
    }

    return NO_RESULT;
  }
}
