/*
 * Adds a fixed lookup table version to the advertising request base, and subclasses send it
 * through getVersion().
 */
package sk.evlenex.isbase.rest.request.LookupTables;

import sk.evlenex.isbase.rest.BaseRequestData;
import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.request.RequestParents.IsBaseAdvertisingRequest;

abstract public class BaseLookupTableRequest<REQUEST extends BaseRequestData, RESULT extends BaseResult>
        extends IsBaseAdvertisingRequest<REQUEST, RESULT> {

    /**
     * The version is final and is set only here. data and resultClass go unchanged to
     * IsBaseAdvertisingRequest.
     */
    public BaseLookupTableRequest(int version, REQUEST data, Class<RESULT> resultClass) {
        super(data, resultClass);
        this.version = version;
    }

    private final int version;

    public int getVersion() {
        return version;
    }
}
