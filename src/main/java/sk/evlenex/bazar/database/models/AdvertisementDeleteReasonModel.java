/*
 * Maps one delete-reason row, an integer id and a display name, from
 * AdvertisementDeleteReasonsRequest into a Realm object. factory casts the generic
 * LookupTableData, copies both values into a new unmanaged instance and returns it. When the row
 * is of another type, it logs and returns null instead. Getters and setters delegate to
 * realmGet$/realmSet$, which a managed proxy overrides.
 */
package sk.evlenex.bazar.database.models;

import io.realm.RealmObject;
import io.realm.sk_evlenex_bazar_database_models_AdvertisementDeleteReasonModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import sk.evlenex.bazar.App;
import sk.evlenex.isbase.rest.request.LookupTables.AdvertisementDeleteReasonsRequest;
import sk.evlenex.isbase.rest.request.LookupTables.Model.LookupTableData;
import sk.evlenex.isbase.util.Logger;

/**
 * Realm data model for advertisement delete reason lookup table
 */
public class AdvertisementDeleteReasonModel extends RealmObject implements sk_evlenex_bazar_database_models_AdvertisementDeleteReasonModelRealmProxyInterface
{
    /**
     * Integer here, whereas AdvertisementReportReasonModel keeps its id as a String.
     */
    private Integer idReason;
    private String name;

    /**
     * Injects the object context only when this instance is a Realm proxy subclass.
     */
    public AdvertisementDeleteReasonModel()
    {
        if (this instanceof RealmObjectProxy)
        {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * A row of another LookupTableData type is logged under App.getLogTag() plus the class name,
     * and null is returned. A null data is not caught: the cast accepts null, and the first getter
     * throws NullPointerException.
     */
    public static AdvertisementDeleteReasonModel factory(LookupTableData data)
    {
        AdvertisementDeleteReasonModel model = null;

        try
        {
            AdvertisementDeleteReasonsRequest.Result.Data.LookupTable lookupTable = (AdvertisementDeleteReasonsRequest.Result.Data.LookupTable) data;

            // Created only after the cast has succeeded, so the result is either fully populated
            // or null.
            model = new AdvertisementDeleteReasonModel();

            model.setIdReason(lookupTable.getIdReason());
            model.setName(lookupTable.getName());
        }
        catch (ClassCastException e)
        {
            Logger.e(App.getLogTag() + AdvertisementDeleteReasonModel.class.getSimpleName(), "Failed to map lookup table data for table mode: " + AdvertisementDeleteReasonModel.class.getSimpleName(), e);
        }

        return model;
    }

    public Integer getIdReason()
    {
        return realmGet$idReason();
    }

    public String getName()
    {
        return realmGet$name();
    }

    public void setIdReason(Integer idReason)
    {
        realmSet$idReason(idReason);
    }

    public void setName(String name)
    {
        realmSet$name(name);
    }

    /**
     * Field accessors for unmanaged instances; a managed proxy overrides them.
     */
    @Override
    public Integer realmGet$idReason()
    {
        return idReason;
    }

    @Override
    public String realmGet$name()
    {
        return name;
    }

    @Override
    public void realmSet$idReason(Integer idReason)
    {
        this.idReason = idReason;
    }

    @Override
    public void realmSet$name(String name)
    {
        this.name = name;
    }
}
