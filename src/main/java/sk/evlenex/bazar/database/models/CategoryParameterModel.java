/*
 * Holds one category-parameter row: a category id, a parameter id, an order, a param value and a
 * mandatory flag. factory casts a LookupTableData to the CategoryParametersRequest row type,
 * copies the values into a new unmanaged instance and converts the numeric mandatory value to a
 * boolean. On a type mismatch it logs and returns null. Accessors go through realmGet$/realmSet$
 * so that a managed proxy can serve the stored data.
 */
package sk.evlenex.bazar.database.models;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.sk_evlenex_bazar_database_models_CategoryParameterModelRealmProxyInterface;

import sk.evlenex.bazar.App;
import sk.evlenex.isbase.rest.request.LookupTables.CategoryParametersRequest;
import sk.evlenex.isbase.rest.request.LookupTables.Model.LookupTableData;
import sk.evlenex.isbase.util.Logger;

public class CategoryParameterModel extends RealmObject implements sk_evlenex_bazar_database_models_CategoryParameterModelRealmProxyInterface
{
    /**
     * idCategory and idParam are Long, while idOrder and param are Integer, matching the setter
     * types.
     */
    private Long idCategory;
    private Long idParam;
    private Integer idOrder;
    private Integer param;
    /**
     * A boolean here, derived from a number in factory; an unfilled unmanaged instance reads
     * false.
     */
    private boolean mandatory;

    /**
     * Injects the object context only when this instance is a Realm proxy subclass.
     */
    public CategoryParameterModel()
    {
        if (this instanceof RealmObjectProxy)
        {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * A wrong row type is logged under App.getLogTag() plus the class name, and null is returned.
     * A null data passes the cast, and the NullPointerException from the first getter is not
     * caught.
     */
    public static CategoryParameterModel factory(LookupTableData data)
    {
        CategoryParameterModel model = null;

        try
        {
            CategoryParametersRequest.Result.Data.Lookuptable lookuptable = (CategoryParametersRequest.Result.Data.Lookuptable) data;

            // Constructed after the cast, so a failed cast leaves model null rather than partly
            // filled.
            model = new CategoryParameterModel();
            model.setIdCategory(lookuptable.getIdCategory());
            model.setIdOrder(lookuptable.getIdOrder());
            model.setIdParam(lookuptable.getIdParam());
            model.setParam(lookuptable.getParam());
            // Only exactly 1 counts as mandatory; 0, 2 or any other number maps to false.
            model.setMandatory(lookuptable.getMandatory() == 1);
        }
        catch (ClassCastException e)
        {
            Logger.e(App.getLogTag() + CategoryParameterModel.class.getSimpleName(), "Failed to map lookup table data for table mode: " + CategoryParameterModel.class.getSimpleName(), e);
        }

        return model;
    }

    public Long getIdCategory()
    {
        return realmGet$idCategory();
    }

    public Integer getIdOrder()
    {
        return realmGet$idOrder();
    }

    public Long getIdParam()
    {
        return realmGet$idParam();
    }

    public Integer getParam()
    {
        return realmGet$param();
    }

    /**
     * Returns the converted boolean, not the original number from the row.
     */
    public boolean isMandatory()
    {
        return realmGet$mandatory();
    }

    public void setIdCategory(Long idCategory)
    {
        realmSet$idCategory(idCategory);
    }

    public void setIdOrder(Integer idOrder)
    {
        realmSet$idOrder(idOrder);
    }

    public void setIdParam(Long idParam)
    {
        realmSet$idParam(idParam);
    }

    public void setMandatory(boolean mandatory)
    {
        realmSet$mandatory(mandatory);
    }

    public void setParam(Integer param)
    {
        realmSet$param(param);
    }

    /**
     * Field accessors for unmanaged instances; a managed proxy overrides them.
     */
    @Override
    public Long realmGet$idCategory()
    {
        return idCategory;
    }

    @Override
    public Integer realmGet$idOrder()
    {
        return idOrder;
    }

    @Override
    public Long realmGet$idParam()
    {
        return idParam;
    }

    @Override
    public boolean realmGet$mandatory()
    {
        return mandatory;
    }

    @Override
    public Integer realmGet$param()
    {
        return param;
    }

    @Override
    public void realmSet$idCategory(Long idCategory)
    {
        this.idCategory = idCategory;
    }

    @Override
    public void realmSet$idOrder(Integer idOrder)
    {
        this.idOrder = idOrder;
    }

    @Override
    public void realmSet$idParam(Long idParam)
    {
        this.idParam = idParam;
    }

    @Override
    public void realmSet$mandatory(boolean mandatory)
    {
        this.mandatory = mandatory;
    }

    @Override
    public void realmSet$param(Integer param)
    {
        this.param = param;
    }
}
