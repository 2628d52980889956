/*
 * Holds string constants that name lookup tables and their properties, one nested class per table,
 * each with a TABLE_NAME followed by that table's property keys. The queries in RealmUtils pass
 * keys such as "idCategory", "idSymlink" and "value" as literals rather than using these
 * constants, so changing a value here does not change those queries.
 */
package sk.evlenex.bazar.database;

public class TablesNames
{
  /**
   * Define name of Addform
   *
   */
  public class Addform
  {
    /**
     * The table name is all lower case, while the property keys below keep camel case, such as
     * "groupName".
     */
    public static final String TABLE_NAME = "addform";

    // properties
    public static final String TYPE = "type";
    public static final String LABEL = "label";
    public static final String KEY = "key";
    public static final String DISPLAY = "display";
    public static final String REQUIRED = "required";
    public static final String INPUT = "input";
    public static final String GROUP_NAME = "groupName";
    /**
     * The constant is named ORDER but holds "sortOrder". Code refers to the name, and the stored
     * key is the value. Searchform.ORDER follows the same pattern.
     */
    public static final String ORDER = "sortOrder";
    public static final String ID_PARAM = "idParam";
    public static final String VALUE = "value";
    public static final String ID_CATEGORY = "idCategory";
  }

  /**
   * Define name of Parameter Corelations
   *
   */
  public class ParameterCorelations
  {
    public static final String TABLE_NAME = "parametercorelations";

    // properties
    public static final String ID_VAL = "idVal";
    public static final String ID_PARAM = "idParam";
    /**
     * Keys and the table name spell "Corelation" with one r, so any key built by hand must use the
     * same spelling.
     */
    public static final String CORELATION_ID_PARAM = "corelationIdParam";
  }

  /**
   * Define name of Searchform
   *
   */
  public class Searchform
  {
    public static final String TABLE_NAME = "searchform";

    // properties
    public static final String ID_CATEGORY = "idCategory";
    /**
     * Holds groupName, the same value as Addform.GROUP_NAME.
     */
    public static final String GROUP_NAME = "groupName";
    public static final String TYPE = "type";
    public static final String ID_PARAM = "idParam";
    public static final String LABEL = "label";
    public static final String DISPLAY = "display";
    public static final String INPUT = "input";
    public static final String ORDER = "sortOrder";
    /**
     * Searchform shares most keys with Addform, adds STEP, and has no KEY or REQUIRED entry.
     */
    public static final String STEP = "step";
    public static final String VALUE = "value";
  }

  /**
   * Define Category Parameters table
   *
   */
  public class CategoryParameters
  {
    public static final String TABLE_NAME = "categoryparameters";

    // properties
    public static final String ID_CATEGORY = "idCategory";
    public static final String PARAM = "param";
    public static final String MANDATORY = "mandatory";
    /**
     * CategoryParameters and ParameterValues sort by "idOrder", while the two form tables use
     * "sortOrder".
     */
    public static final String ID_ORDER = "idOrder";
    public static final String ID_PARAM = "idParam";
  }

  /**
   * Define normalized ParameterValues table
   *
   */
  public class ParameterValues_normalized
  {
    /**
     * The normalized table keeps only the idVal and name keys of ParameterValues, under its own
     * table name.
     */
    public static final String TABLE_NAME = "parametervalues_normalized";

    // properties
    public static final String ID_VAL = "idVal";
    public static final String NAME = "name";
  }

  /**
   * Define ParameterValues table
   *
   */
  public class ParameterValues
  {
    public static final String TABLE_NAME = "parametervalues";

    // properties
    public static final String ID_VAL = "idVal";
    public static final String ID_PARAM = "idParam";
    public static final String ID_PARENT = "idParent";
    public static final String NAME = "name";
    public static final String ID_ORDER = "idOrder";
    public static final String LEVEL = "level";
  }

  /**
   * Define Table parameters
   *
   */
  public class Parameters
  {
    public static final String TABLE_NAME = "parameters";

    // properties
    public static final String _ID = "_id";
    /**
     * Parameters, CategoryGroups and Categories key their rows by "_id", unlike the id-prefixed
     * keys of the other tables.
     */
    public static final String NAME = "name";
    public static final String TYPE = "type";
    public static final String UNIT_LABEL = "unitLabel";
    public static final String IS_GLOBAL = "isGlobal";
  }

  /**
   * Define Category Groups
   *
   */
  public class CategoryGroups
  {
    public static final String TABLE_NAME = "categorygroups";

    // Properties
    public static final String _ID = "_id";
    public static final String NAME = "name";
  }

  /**
   * Define Category
   *
   */
  public static class Categories
  {
    /**
     * Only this nested class is declared static. The others are inner classes, which may still
     * hold these constant String fields.
     */
    public static final String TABLE_NAME = "categories";

    // properties
    public static final String _ID = "_id";
    public static final String NAME = "name";
    public static final String ID_PARENT = "idParent";
    public static final String ID_ORDER = "idOrder";
    public static final String ID_GROUP = "idGroup";
    public static final String HOME_PAGE = "homePage";
    /**
     * The constant name splits the key as SYM_LINK, but the value is "idSymlink", the same string
     * RealmUtils queries on CategoryModel.
     */
    public static final String ID_SYM_LINK = "idSymlink";
  }
}
