/*
 * Stores one add-whisperer lookup row, a category id paired with a words string, as a Realm
 * object. factory converts an AddWhispererRequest row into an unmanaged instance, or logs and
 * returns null when the row has another type. The two-argument constructor builds an instance
 * directly. All accessors route through realmGet$/realmSet$ so that a managed proxy can serve the
 * values.
 */
package sk.evlenex.bazar.database.models;

import io.realm.RealmObject;
import io.realm.sk_evlenex_bazar_database_models_AddWhispererModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import sk.evlenex.isbase.rest.request.LookupTables.AddWhispererRequest;
import sk.evlenex.isbase.rest.request.LookupTables.Model.LookupTableData;
import sk.evlenex.isbase.util.Logger;

public class AddWhispererModel extends RealmObject implements sk_evlenex_bazar_database_models_AddWhispererModelRealmProxyInterface
{
    private String words;
    private Long idCategory;

    /**
     * A row of the wrong type is logged and gives null, and a null data is not caught. The log tag
     * is the fixed prefix "(Isbase) " plus the class name.
     */
    public static AddWhispererModel factory(LookupTableData data)
    {
        AddWhispererModel model = null;
        try
        {
            AddWhispererRequest.Result.Data.LookupTable lookupTable = (AddWhispererRequest.Result.Data.LookupTable) data;
            // Created only after the cast succeeds, so a failure never returns a half-filled
            // model.
            model = new AddWhispererModel();
            model.setIdCategory(lookupTable.getIdCategory());
            model.setWords(lookupTable.getWords());
        }
        catch (ClassCastException e)
        {
            Logger.e("(Isbase) " + AddWhispererModel.class.getSimpleName(), "Failed to map lookup table data for table mode: " + AddWhispererModel.class.getSimpleName(), e);
        }

        return model;
    }

    public Long getIdCategory()
    {
        return realmGet$idCategory();
    }

    public String getWords()
    {
        return realmGet$words();
    }

    public void setIdCategory(Long idCategory)
    {
        realmSet$idCategory(idCategory);
    }

    public void setWords(String words)
    {
        realmSet$words(words);
    }

    /**
     * Injects the proxy context first and only then assigns through realmSet$, so on a proxy the
     * values go through its accessors rather than into the plain fields.
     */
    public AddWhispererModel(String words, Long idCategory)
    {
        if (this instanceof RealmObjectProxy)
        {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$words(words);
        realmSet$idCategory(idCategory);
    }

    /**
     * No-argument form that Realm needs; it only injects the context when the object is a proxy.
     */
    public AddWhispererModel()
    {
        if (this instanceof RealmObjectProxy)
        {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public Long realmGet$idCategory()
    {
        return idCategory;
    }

    @Override
    public String realmGet$words()
    {
        return words;
    }

    @Override
    public void realmSet$idCategory(Long idCategory)
    {
        this.idCategory = idCategory;
    }

    @Override
    public void realmSet$words(String words)
    {
        this.words = words;
    }
}
