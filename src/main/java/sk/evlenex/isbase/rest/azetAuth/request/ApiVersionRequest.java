package sk.evlenex.isbase.rest.azetAuth.request;

import sk.evlenex.isbase.rest.azetAuth.BaseResult;
import sk.evlenex.isbase.rest.request.ApiVersionGetRequest;

/**
 * Answer of GET /version.json: the same project and version pair as ApiVersionGetRequest.
 */
public class ApiVersionRequest {

    public static class Result extends BaseResult<ApiVersionGetRequest.Result.Data> {
    }
}
