package sk.evlenex.bazar.repository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.evlenex.bazar.App;
import sk.evlenex.bazar.data.ApiVersionIsVerified;
import sk.evlenex.bazar.util.AppPrefs;
import sk.evlenex.isbase.rest.ServiceGenerator;
import sk.evlenex.isbase.rest.azetAuth.request.ApiVersionRequest;
import sk.evlenex.isbase.rest.service.ApiService;
import sk.evlenex.isbase.util.Logger;

/**
 * Tells whether this build may still be used: the API version the server announces in
 * /version.json must have the same major number as the one the app speaks (App.API_VERSION).
 * The answer is kept in AppPrefs, so the server is asked once per run of the welcome screen.
 */
public class VersionRepository {

    private static final String TAG = "(Bazar.sk) " + VersionRepository.class.getSimpleName();

    public interface OnVersionCheckedListener {
        void onVersionChecked(boolean canContinue);
    }

    /**
     * Forgets the stored answer, so the next canContinue asks the server again.
     */
    public void setUnchecked() {
        AppPrefs.getInstance().setApiVersionVerified(new ApiVersionIsVerified(ApiVersionIsVerified.API_CHECKED.NEED_TO_BE_CHECKED));
    }

    /**
     * Answers from the stored result, or asks the server when there is none. When the server
     * cannot be asked or answers nothing usable the app may continue, and the next call asks
     * again.
     */
    public void canContinue(OnVersionCheckedListener listener) {
        ApiVersionIsVerified.API_CHECKED state = AppPrefs.getInstance().getApiVersionVerified().getApi_checked();
        if (state == ApiVersionIsVerified.API_CHECKED.IS_UP_TO_DATE) {
            listener.onVersionChecked(true);
        } else if (state == ApiVersionIsVerified.API_CHECKED.NEED_UPDATE) {
            listener.onVersionChecked(false);
        } else {
            askServer(listener);
        }
    }

    private void askServer(OnVersionCheckedListener listener) {
        ApiService service = ServiceGenerator.createService(ServiceGenerator.Service.ADVERTISING).create(ApiService.class);
        service.loadApiVersion().enqueue(new Callback<ApiVersionRequest.Result>() {
            @Override
            public void onResponse(Call<ApiVersionRequest.Result> call, Response<ApiVersionRequest.Result> response) {
                ApiVersionRequest.Result result = response.body();
                if (result == null || result.getCode() != 0 || result.getData() == null || result.getData().getVersion() == null) {
                    Logger.d(TAG, "No usable api version, HTTP " + response.code());
                    listener.onVersionChecked(true);
                    return;
                }
                boolean supported = isSupported(result.getData().getVersion());
                AppPrefs.getInstance().setApiVersionVerified(new ApiVersionIsVerified(supported
                        ? ApiVersionIsVerified.API_CHECKED.IS_UP_TO_DATE
                        : ApiVersionIsVerified.API_CHECKED.NEED_UPDATE));
                listener.onVersionChecked(supported);
            }

            @Override
            public void onFailure(Call<ApiVersionRequest.Result> call, Throwable throwable) {
                Logger.d(TAG, "Api version check failed: " + throwable);
                listener.onVersionChecked(true);
            }
        });
    }

    /**
     * "1", "1.4" and "v1.4" have the major number 1.
     */
    private static boolean isSupported(String serverVersion) {
        return majorOf(serverVersion).equals(majorOf(App.API_VERSION));
    }

    private static String majorOf(String version) {
        String major = version.trim().replaceFirst("^[vV]", "");
        int dot = major.indexOf('.');
        return dot < 0 ? major : major.substring(0, dot);
    }
}
