/*
 * Stores one parameter-correlation row as a Realm object: a parameter id, a value id and a
 * correlated parameter id. factory casts the generic LookupTableData to the
 * ParameterCorelationsRequest row type and copies the three values into a new unmanaged instance.
 * On a type mismatch it logs and returns null. All public accessors delegate to
 * realmGet$/realmSet$, so a managed proxy can read from the database.
 */
package sk.evlenex.bazar.database.models;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.sk_evlenex_bazar_database_models_ParameterCorelationModelRealmProxyInterface;

import sk.evlenex.bazar.App;
import sk.evlenex.isbase.rest.request.LookupTables.Model.LookupTableData;
import sk.evlenex.isbase.rest.request.LookupTables.ParameterCorelationsRequest;
import sk.evlenex.isbase.util.Logger;

public class ParameterCorelationModel extends RealmObject implements sk_evlenex_bazar_database_models_ParameterCorelationModelRealmProxyInterface
{
    /**
     * idParam and idVal are Long, while corelationIdParam is an Integer, as the setter types show.
     */
    private Long idParam;
    private Long idVal;
    private Integer corelationIdParam;

    /**
     * Injects the object context only when this instance is a Realm proxy subclass.
     */
    public ParameterCorelationModel()
    {
        if (this instanceof RealmObjectProxy)
        {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * A row of another LookupTableData type is logged under App.getLogTag() plus the class name,
     * and null is returned. A null data passes the cast, and the NullPointerException from the
     * first getter is not caught here.
     */
    public static ParameterCorelationModel factory(LookupTableData data)
    {
        ParameterCorelationModel model = null;

        try
        {
            ParameterCorelationsRequest.Result.Data.Lookuptable lookuptable = (ParameterCorelationsRequest.Result.Data.Lookuptable) data;

            // Created after the cast succeeds, so a failure never returns a partly filled model.
            model = new ParameterCorelationModel();
            model.setIdParam(lookuptable.getIdParam());
            model.setCorelationIdParam(lookuptable.getCorelationIdParam());
            model.setIdVal(lookuptable.getIdVal());
        }
        catch (ClassCastException e)
        {
            Logger.e(App.getLogTag() + ParameterCorelationModel.class.getSimpleName(), "Failed to map lookup table data for table mode: " + ParameterCorelationModel.class.getSimpleName(), e);
        }

        return model;
    }

    /**
     * Like every public accessor here, reads through the realmGet$ method so that a managed
     * proxy's override is used.
     */
    public Integer getCorelationIdParam()
    {
        return realmGet$corelationIdParam();
    }

    public Long getIdParam()
    {
        return realmGet$idParam();
    }

    public Long getIdVal()
    {
        return realmGet$idVal();
    }

    public void setCorelationIdParam(Integer corelationIdParam)
    {
        realmSet$corelationIdParam(corelationIdParam);
    }

    public void setIdParam(Long idParam)
    {
        realmSet$idParam(idParam);
    }

    public void setIdVal(Long idVal)
    {
        realmSet$idVal(idVal);
    }

    /**
     * Field accessors for unmanaged instances; a managed proxy overrides them.
     */
    @Override
    public Integer realmGet$corelationIdParam()
    {
        return corelationIdParam;
    }

    @Override
    public Long realmGet$idParam()
    {
        return idParam;
    }

    @Override
    public Long realmGet$idVal()
    {
        return idVal;
    }

    /**
     * Setter bodies only update the Java field; they write nothing to Realm themselves.
     */
    @Override
    public void realmSet$corelationIdParam(Integer corelationIdParam)
    {
        this.corelationIdParam = corelationIdParam;
    }

    @Override
    public void realmSet$idParam(Long idParam)
    {
        this.idParam = idParam;
    }

    @Override
    public void realmSet$idVal(Long idVal)
    {
        this.idVal = idVal;
    }
}
