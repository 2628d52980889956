/*
 * Sends the same params as CreateReporterRequest to editReport for the given report id, and reads
 * the reply as CreateReporterRequest.Result.
 */
package sk.evlenex.isbase.rest.request;

import retrofit2.Call;

public class EditReporterRequest extends CreateReporterRequest {

    private final long reporterId;

    public EditReporterRequest(Request request, long reporterId) {
        super(request);
        this.reporterId = reporterId;
    }

    @Override
    public Call<CreateReporterRequest.Result> getRequestCall() {
        return getServiceClient().editReport(reporterId, getParams());
    }
}
