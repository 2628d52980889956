/*
 * Stores one category-group row, a group id and a name, as a Realm object. factory casts a
 * LookupTableData to the CategoryGroupsRequest row type and copies both values into a new
 * unmanaged instance. On a type mismatch it logs and returns null. Accessors go through
 * realmGet$/realmSet$ so that a managed proxy reads from the database.
 */
package sk.evlenex.bazar.database.models;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.sk_evlenex_bazar_database_models_CategoryGroupModelRealmProxyInterface;

import sk.evlenex.bazar.App;
import sk.evlenex.isbase.rest.request.LookupTables.CategoryGroupsRequest;
import sk.evlenex.isbase.rest.request.LookupTables.Model.LookupTableData;
import sk.evlenex.isbase.util.Logger;

public class CategoryGroupModel extends RealmObject implements sk_evlenex_bazar_database_models_CategoryGroupModelRealmProxyInterface
{
    private Long idGroup;
    private String name;

    /**
     * Injects the object context only when this instance is a Realm proxy subclass.
     */
    public CategoryGroupModel()
    {
        if (this instanceof RealmObjectProxy)
        {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Null is returned only after a ClassCastException has been logged; a null data throws
     * NullPointerException at the first getter and is not caught.
     */
    public static CategoryGroupModel factory(LookupTableData data)
    {
        CategoryGroupModel model = null;

        try
        {
            CategoryGroupsRequest.Result.Data.Lookuptable lookuptable = (CategoryGroupsRequest.Result.Data.Lookuptable) data;

            // Built after the cast succeeds, so a half-filled model is never returned.
            model = new CategoryGroupModel();

            model.setIdGroup(lookuptable.getIdGroup());
            model.setName(lookuptable.getName());
        }
        catch (ClassCastException e)
        {
            Logger.e(App.getLogTag() + CategoryGroupModel.class.getSimpleName(), "Failed to map lookup table data for table mode: " + CategoryGroupModel.class.getSimpleName(), e);
        }

        return model;
    }

    public Long getIdGroup()
    {
        return realmGet$idGroup();
    }

    public String getName()
    {
        return realmGet$name();
    }

    public void setIdGroup(Long idGroup)
    {
        realmSet$idGroup(idGroup);
    }

    public void setName(String name)
    {
        realmSet$name(name);
    }

    /**
     * Field accessors used only by unmanaged instances.
     */
    @Override
    public Long realmGet$idGroup()
    {
        return idGroup;
    }

    @Override
    public String realmGet$name()
    {
        return name;
    }

    @Override
    public void realmSet$idGroup(Long idGroup)
    {
        this.idGroup = idGroup;
    }

    @Override
    public void realmSet$name(String name)
    {
        this.name = name;
    }
}
