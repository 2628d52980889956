/*
 * Maps one report-reason row, a string id and a display name, from
 * AdvertisementReportReasonsRequest into a Realm object. factory casts the generic
 * LookupTableData, copies both values into a new unmanaged instance and returns it. When the row
 * is of another type, it logs the ClassCastException and returns null. Public accessors delegate
 * to realmGet$/realmSet$, so a managed proxy can supply the stored values.
 */
package sk.evlenex.bazar.database.models;

import io.realm.RealmObject;
import io.realm.sk_evlenex_bazar_database_models_AdvertisementReportReasonModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import sk.evlenex.bazar.App;
import sk.evlenex.isbase.rest.request.LookupTables.AdvertisementReportReasonsRequest;
import sk.evlenex.isbase.rest.request.LookupTables.Model.LookupTableData;
import sk.evlenex.isbase.util.Logger;

/**
 * Realm data model for advertisement report reason lookup table
 */
public class AdvertisementReportReasonModel extends RealmObject implements sk_evlenex_bazar_database_models_AdvertisementReportReasonModelRealmProxyInterface
{
    /**
     * A String, matching the value that the report-reason row's getIdReason passes to setIdReason,
     * unlike the Integer id of the delete-reason model.
     */
    private String idReason;
    private String name;

    /**
     * Injects the object context only when this instance is a Realm proxy subclass.
     */
    public AdvertisementReportReasonModel()
    {
        if (this instanceof RealmObjectProxy)
        {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * A row of the wrong type is logged and gives null. A null data passes the cast, and the
     * NullPointerException from the first getter is not caught here.
     */
    public static AdvertisementReportReasonModel factory(LookupTableData data)
    {
        AdvertisementReportReasonModel model = null;

        try
        {
            AdvertisementReportReasonsRequest.Result.Data.LookupTable lookupTable = (AdvertisementReportReasonsRequest.Result.Data.LookupTable) data;

            // Constructed after the cast, so a failed cast leaves model null.
            model = new AdvertisementReportReasonModel();

            model.setIdReason(lookupTable.getIdReason());
            model.setName(lookupTable.getName());
        }
        catch (ClassCastException e)
        {
            Logger.e(App.getLogTag() + AdvertisementReportReasonModel.class.getSimpleName(), "Failed to map lookup table data for table mode: " + AdvertisementReportReasonModel.class.getSimpleName(), e);
        }

        return model;
    }

    public String getIdReason()
    {
        return realmGet$idReason();
    }

    public String getName()
    {
        return realmGet$name();
    }

    public void setIdReason(String idReason)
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
    public String realmGet$idReason()
    {
        return idReason;
    }

    @Override
    public String realmGet$name()
    {
        return name;
    }

    @Override
    public void realmSet$idReason(String idReason)
    {
        this.idReason = idReason;
    }

    @Override
    public void realmSet$name(String name)
    {
        this.name = name;
    }
}
