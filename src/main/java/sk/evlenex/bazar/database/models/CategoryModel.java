/*
 * Turns a categories lookup row into a Realm object holding the category id, its order, parent,
 * group and symlink ids, the name and a homepage flag. factory casts the generic LookupTableData
 * to the CategoriesRequest row type, copies the seven values into a new unmanaged instance and
 * returns it. On a type mismatch it logs and returns null. All accessors, including getObjectName
 * from NamedObject, read through realmGet$/realmSet$, so a managed proxy serves the stored values.
 */
package sk.evlenex.bazar.database.models;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.sk_evlenex_bazar_database_models_CategoryModelRealmProxyInterface;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.data.NamedObject;
import sk.evlenex.isbase.rest.request.LookupTables.CategoriesRequest;
import sk.evlenex.isbase.rest.request.LookupTables.Model.LookupTableData;
import sk.evlenex.isbase.util.Logger;

/**
 * Realm data model for category lookup table
 */
public class CategoryModel extends RealmObject implements NamedObject, sk_evlenex_bazar_database_models_CategoryModelRealmProxyInterface
{
    /**
     * Backing fields are used directly only by unmanaged instances; all ids are Long, and unset
     * ones stay null.
     */
    private Long idCategory;
    private Long idOrder;
    private Long idParent;
    private Long idGroup;
    private Long idSymlink;
    private String name;
    /**
     * A primitive boolean, so an unmanaged instance that was never filled reads false.
     */
    private boolean homepage;

    /**
     * Injects the object context only when this instance is a Realm proxy subclass.
     */
    public CategoryModel()
    {
        if (this instanceof RealmObjectProxy)
        {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The row must be a CategoriesRequest.Result.Data.Lookuptable; any other type is logged under
     * App.getLogTag() plus the class name, and null is returned. A null data passes the cast, and
     * the NullPointerException from the first getter is not caught.
     */
    public static CategoryModel factory(LookupTableData data)
    {
        CategoryModel model = null;

        try
        {
            CategoriesRequest.Result.Data.Lookuptable lookuptable = (CategoriesRequest.Result.Data.Lookuptable) data;

            // Created only after the cast succeeds, so the result is either complete or null.
            model = new CategoryModel();
            model.setIdCategory(lookuptable.getIdCategory());
            model.setIdGroup(lookuptable.getIdGroup());
            model.setIdOrder(lookuptable.getIdOrder());
            model.setIdParent(lookuptable.getIdParent());
            // Taken directly from isHomePage, with no numeric comparison as in the flag
            // conversions of AddFormModel and CategoryParameterModel.
            model.setHomepage(lookuptable.isHomePage());
            model.setIdSymlink(lookuptable.getIdSymlink());
            model.setName(lookuptable.getName());
        }
        catch (ClassCastException e)
        {
            Logger.e(App.getLogTag() + CategoryModel.class.getSimpleName(), "Failed to map lookup table data for table mode: " + CategoryModel.class.getSimpleName(), e);
        }

        return model;
    }

    public Long getIdCategory()
    {
        return realmGet$idCategory();
    }

    public Long getIdGroup()
    {
        return realmGet$idGroup();
    }

    public Long getIdOrder()
    {
        return realmGet$idOrder();
    }

    public Long getIdParent()
    {
        return realmGet$idParent();
    }

    public Long getIdSymlink()
    {
        return realmGet$idSymlink();
    }

    public String getName()
    {
        return realmGet$name();
    }

    /**
     * One-line accessors that follow the same delegation as the rest.
     */
    public boolean isHomepage() { return realmGet$homepage(); }

    public void setHomepage(boolean homepage) { realmSet$homepage(homepage); }

    public void setIdCategory(Long idCategory)
    {
        realmSet$idCategory(idCategory);
    }

    public void setIdGroup(Long idGroup)
    {
        realmSet$idGroup(idGroup);
    }

    public void setIdOrder(Long idOrder)
    {
        realmSet$idOrder(idOrder);
    }

    public void setIdParent(Long idParent)
    {
        realmSet$idParent(idParent);
    }

    public void setIdSymlink(Long idSymlink)
    {
        realmSet$idSymlink(idSymlink);
    }

    public void setName(String name)
    {
        realmSet$name(name);
    }

    /**
     * NamedObject's name for a category is its name field, read through realmGet$name, so it
     * always equals getName, also on a managed proxy.
     */
    @Override
    public String getObjectName()
    {
        return realmGet$name();
    }

    /**
     * Plain field accessors required by the proxy interface; a managed proxy overrides them.
     */
    @Override
    public boolean realmGet$homepage()
    {
        return homepage;
    }

    @Override
    public Long realmGet$idCategory()
    {
        return idCategory;
    }

    @Override
    public Long realmGet$idGroup()
    {
        return idGroup;
    }

    @Override
    public Long realmGet$idOrder()
    {
        return idOrder;
    }

    @Override
    public Long realmGet$idParent()
    {
        return idParent;
    }

    @Override
    public Long realmGet$idSymlink()
    {
        return idSymlink;
    }

    @Override
    public String realmGet$name()
    {
        return name;
    }

    /**
     * Setter bodies only update the Java field of an unmanaged instance.
     */
    @Override
    public void realmSet$homepage(boolean homepage)
    {
        this.homepage = homepage;
    }

    @Override
    public void realmSet$idCategory(Long idCategory)
    {
        this.idCategory = idCategory;
    }

    @Override
    public void realmSet$idGroup(Long idGroup)
    {
        this.idGroup = idGroup;
    }

    @Override
    public void realmSet$idOrder(Long idOrder)
    {
        this.idOrder = idOrder;
    }

    @Override
    public void realmSet$idParent(Long idParent)
    {
        this.idParent = idParent;
    }

    @Override
    public void realmSet$idSymlink(Long idSymlink)
    {
        this.idSymlink = idSymlink;
    }

    @Override
    public void realmSet$name(String name)
    {
        this.name = name;
    }
}
