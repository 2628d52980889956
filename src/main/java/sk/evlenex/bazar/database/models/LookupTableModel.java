/*
 * Picks the per-table factory for a requested Realm model class and hands it one LookupTableData
 * row. The generic entry point lets callers that know only the target class build the matching
 * model without naming its factory. The result is a RealmObject that callers must cast back to the
 * requested type.
 */
package sk.evlenex.bazar.database.models;

import io.realm.RealmObject;

import sk.evlenex.isbase.rest.request.LookupTables.Model.LookupTableData;

public class LookupTableModel
{
    /**
     * Returns null in two cases: when clazz matches none of the twelve listed model classes, and
     * when the chosen factory fails to cast the row. The type parameter does not narrow the return
     * type.
     */
    public static <T extends RealmObject> RealmObject factory(Class<T> clazz, LookupTableData data)
    {
        // Classes are compared by identity, so only the exact model class matches; a subclass such
        // as a Realm proxy class falls through to null.
        if (clazz == CategoryModel.class)
        {
            return CategoryModel.factory(data);
        }
        else if (clazz == AddFormModel.class)
        {
            return AddFormModel.factory(data);
        }
        else if (clazz == CategoryGroupModel.class)
        {
            return CategoryGroupModel.factory(data);
        }
        else if (clazz == CategoryParameterModel.class)
        {
            return CategoryParameterModel.factory(data);
        }
        else if (clazz == ParameterCorelationModel.class)
        {
            return ParameterCorelationModel.factory(data);
        }
        else if (clazz == ParameterModel.class)
        {
            return ParameterModel.factory(data);
        }
        else if (clazz == ParameterValueModel.class)
        {
            return ParameterValueModel.factory(data);
        }
        else if (clazz == SearchFormModel.class)
        {
            return SearchFormModel.factory(data);
        }
        else if (clazz == AdvertisementDeleteReasonModel.class)
        {
            return AdvertisementDeleteReasonModel.factory(data);
        }
        else if (clazz == AdvertisementReportReasonModel.class)
        {
            return AdvertisementReportReasonModel.factory(data);
        }
        else if (clazz == AddWhispererModel.class)
        {
            return AddWhispererModel.factory(data);
        }
        else if (clazz == ReporterFrequencyModel.class)
        {
            return ReporterFrequencyModel.factory(data);
        }

        // Reached only for a class without a branch above, including a null clazz.
        return null;
    }
}
