/*
 * Declares the HTTP endpoints of a classified-ads backend as a Retrofit interface: a Retrofit
 * instance generates the implementation, and each method builds a Call that sends nothing until it
 * is executed or enqueued. The endpoints cover authentication tokens, user accounts, notification
 * settings, lookup tables, the user's own ads, watched ads, saved search reporters, seller
 * ratings, phone verification, internal messaging and static pages. Reads and deletes put their
 * request object into a single "data" query parameter, and most creates and updates send it as the
 * body, serialized by whatever converter the Retrofit instance is built with. Paths without a
 * leading slash resolve against the configured base URL.
 */
package sk.evlenex.isbase.rest.service;

import sk.evlenex.isbase.model.search.Search;
import sk.evlenex.isbase.rest.CountRequest;
import sk.evlenex.isbase.rest.azetAuth.request.AccessTokenRequest;
import sk.evlenex.isbase.rest.azetAuth.request.ApiVersionRequest;
import sk.evlenex.isbase.rest.azetAuth.request.InstanceKeyRequest;
import sk.evlenex.isbase.rest.azetAuth.request.LogoutRequest;
import sk.evlenex.isbase.rest.azetAuth.request.NonceRequest;
import sk.evlenex.isbase.rest.request.AccountFirmGetRequest;
import sk.evlenex.isbase.rest.request.AccountPrivateGetRequest;
import sk.evlenex.isbase.rest.request.AccountPrivatePutRequest;
import sk.evlenex.isbase.rest.request.AccountSetPrivateTypeRequest;
import sk.evlenex.isbase.rest.request.ActivateAdRequest;
import sk.evlenex.isbase.rest.request.AdCountsRequest;
import sk.evlenex.isbase.rest.request.AdDetailRequest;
import sk.evlenex.isbase.rest.request.AdEditDataRequest;
import sk.evlenex.isbase.rest.request.AdEditPhotosRequest;
import sk.evlenex.isbase.rest.request.AdHistoryRequest;
import sk.evlenex.isbase.rest.request.AddPhotoRequest;
import sk.evlenex.isbase.rest.request.AddRatingRequest;
import sk.evlenex.isbase.rest.request.AfterInsertRequest;
import sk.evlenex.isbase.rest.request.ApiVersionGetRequest;
import sk.evlenex.isbase.rest.request.BlockUserRequest;
import sk.evlenex.isbase.rest.request.BlockedContactsRequest;
import sk.evlenex.isbase.rest.request.CreateAdRequest;
import sk.evlenex.isbase.rest.request.CreateReporterRequest;
import sk.evlenex.isbase.rest.request.CreateThreadRequest;
import sk.evlenex.isbase.rest.request.DeactivateAdRequest;
import sk.evlenex.isbase.rest.request.DeactivatePushNotificationRequest;
import sk.evlenex.isbase.rest.request.DeleteAdPhotoRequest;
import sk.evlenex.isbase.rest.request.DeleteMyAdRequest;
import sk.evlenex.isbase.rest.request.DeleteReporterRequest;
import sk.evlenex.isbase.rest.request.EmailNotificationsGetRequest;
import sk.evlenex.isbase.rest.request.EmailNotificationsPutRequest;
import sk.evlenex.isbase.rest.request.FBLoginRequest;
import sk.evlenex.isbase.rest.request.FBLogoutRequest;
import sk.evlenex.isbase.rest.request.LocationsRequest;
import sk.evlenex.isbase.rest.request.LookupTables.AddFormRequest;
import sk.evlenex.isbase.rest.request.LookupTables.AddWhispererRequest;
import sk.evlenex.isbase.rest.request.LookupTables.AdvertisementDeleteReasonsRequest;
import sk.evlenex.isbase.rest.request.LookupTables.AdvertisementReportReasonsRequest;
import sk.evlenex.isbase.rest.request.LookupTables.CategoriesRequest;
import sk.evlenex.isbase.rest.request.LookupTables.CategoryGroupsRequest;
import sk.evlenex.isbase.rest.request.LookupTables.CategoryParametersRequest;
import sk.evlenex.isbase.rest.request.LookupTables.LookupTablesVersionGetRequest;
import sk.evlenex.isbase.rest.request.LookupTables.ParameterCorelationsRequest;
import sk.evlenex.isbase.rest.request.LookupTables.ParameterValuesRequest;
import sk.evlenex.isbase.rest.request.LookupTables.ParametersRequest;
import sk.evlenex.isbase.rest.request.LookupTables.ReporterFrequencyRequest;
import sk.evlenex.isbase.rest.request.LookupTables.SearchFormRequest;
import sk.evlenex.isbase.rest.request.MarkThreadAsReadRequest;
import sk.evlenex.isbase.rest.request.MobNumberVerificationRequest;
import sk.evlenex.isbase.rest.request.MyAdsRequest;
import sk.evlenex.isbase.rest.request.PushNotificationSettingsRequest;
import sk.evlenex.isbase.rest.request.RatingsRequest;
import sk.evlenex.isbase.rest.request.RemoveThreadFromTrashRequest;
import sk.evlenex.isbase.rest.request.RemoveThreadRequest;
import sk.evlenex.isbase.rest.request.ReporterNotificationRequest;
import sk.evlenex.isbase.rest.request.ReportersAdsRequest;
import sk.evlenex.isbase.rest.request.ReportersRequest;
import sk.evlenex.isbase.rest.request.RequestParents.SmsActionRequest;
import sk.evlenex.isbase.rest.request.ResponseToMobNumberVerificationRequest;
import sk.evlenex.isbase.rest.request.RestoreAdPasswordRequest;
import sk.evlenex.isbase.rest.request.RestoreThreadRequest;
import sk.evlenex.isbase.rest.request.SearchRequest;
import sk.evlenex.isbase.rest.request.SearchWhispererRequest;
import sk.evlenex.isbase.rest.request.SellerRequest;
import sk.evlenex.isbase.rest.request.SendInternalMessageRequest;
import sk.evlenex.isbase.rest.request.SingleConversationRequest;
import sk.evlenex.isbase.rest.request.StaticSubwebpageContactRequest;
import sk.evlenex.isbase.rest.request.StaticSubwebpageHighlightsRequest;
import sk.evlenex.isbase.rest.request.StaticSubwebpageHowToAdvertiseRequest;
import sk.evlenex.isbase.rest.request.StaticSubwebpageRulesRequest;
import sk.evlenex.isbase.rest.request.ThreadsRequest;
import sk.evlenex.isbase.rest.request.UnblockUserRequest;
import sk.evlenex.isbase.rest.request.UnwatchAdRequest;
import sk.evlenex.isbase.rest.request.ValidateAdRequest;
import sk.evlenex.isbase.rest.request.VerificationIfMobNumIsVerifiedRequest;
import sk.evlenex.isbase.rest.request.WatchAdRequest;
import sk.evlenex.isbase.rest.request.WatchedAdsRequest;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * The interface holds no state of its own. Each Call it returns can be executed only once, so a
 * retry needs clone() or a fresh call to the method.
 */
public interface ApiService {
    /**
     * The leading slash makes Retrofit resolve this path against the host root and drop any path
     * segment of the base URL, unlike the relative paths below. The method takes no parameters, so
     * the request carries no data query.
     */
    @GET("/version.json")
    Call<ApiVersionRequest.Result> loadApiVersion();

    /**
     * The request object goes in the body, so its fields are serialized by the converter and not
     * passed through the "data" query parameter.
     */
    @POST("instance-key.json")
    Call<InstanceKeyRequest.Result> getInstanceKey(@Body InstanceKeyRequest.Request request);

    @POST("nonce.json")
    Call<NonceRequest.Result> getNonce(@Body NonceRequest.Request request);

    @POST("access-token.json")
    Call<AccessTokenRequest.Result> getAccessToken(@Body AccessTokenRequest.Request request);

    @POST("logout.json")
    Call<LogoutRequest.Result> logout(@Body LogoutRequest.Request request);

    /**
     * POST, GET and PUT share this path, and only the HTTP method tells the server which operation
     * is meant. The POST takes the nested RequestPrivate type, not a plain Request.
     */
    @POST("users/account/private/")
    Call<AccountSetPrivateTypeRequest.Result> setPrivateAccount(@Body AccountSetPrivateTypeRequest.RequestPrivate request);

    /**
     * Retrofit turns the request object into the "data" value with the converter's string
     * conversion, or with toString() if none is registered. A null request leaves the parameter
     * out of the URL entirely.
     */
    @GET("users/account/private/")
    Call<AccountPrivateGetRequest.Result> getPrivateAccount(@Query("data") AccountPrivateGetRequest.Request request);

    @PUT("users/account/private/")
    Call<AccountPrivatePutRequest.Result> putPrivateAccount(@Body AccountPrivatePutRequest.Request request);

    @GET("users/account/firm/")
    Call<AccountFirmGetRequest.Result> getFirmAccount(@Query("data") AccountFirmGetRequest.Request request);

    @GET("version/")
    Call<ApiVersionGetRequest.Result> getAdvertisementApiVersion(@Query("data") ApiVersionGetRequest.Request request);

    @GET("users/notifications/")
    Call<EmailNotificationsGetRequest.Result> getEmailNotifications(
            @Query("data") EmailNotificationsGetRequest.Request request);

    @PUT("users/notifications/")
    Call<EmailNotificationsPutRequest.Result> putEmailNotification(@Body EmailNotificationsPutRequest.Request request);

    @POST("push-notifications/settings/")
    Call<PushNotificationSettingsRequest.Result> postNotificationSettings(
            @Body PushNotificationSettingsRequest.Request request);

    @DELETE("push-notifications/disable/")
    Call<DeactivatePushNotificationRequest.Result> deactivatePushNotifications(
            @Query("data") DeactivatePushNotificationRequest.Request request);

    /**
     * This is a plain GET on "keyword/", so the partial input to complete has to travel inside the
     * "data" query object.
     */
    @GET("keyword/")
    Call<SearchWhispererRequest.Result> searchWhisperer(@Query("data") SearchWhispererRequest.Request request);

    @GET("locations/")
    Call<LocationsRequest.Result> locations(@Query("data") LocationsRequest.Request request);

    /**
     * This method takes the Search model directly rather than a Request wrapper, so whatever
     * string conversion applies to Search decides the query value.
     */
    @GET("advertisements/")
    Call<SearchRequest.Result> search(@Query("data") Search search);

    /**
     * Returns a version number; each lookup table call below takes an int version that Retrofit
     * writes into its path.
     */
    @GET("lookuptables/version/")
    Call<LookupTablesVersionGetRequest.Result> getLookuptablesVersion(@Query("data") LookupTablesVersionGetRequest.Request request);

    /**
     * The int is written in decimal into the path, so version 7 requests
     * "lookuptables/searchform/7/". The remaining lookup table methods follow the same pattern
     * with their own table name.
     */
    @GET("lookuptables/searchform/{version}/")
    Call<SearchFormRequest.Result> getSearchform(
            @Path("version") int version,
            @Query("data") SearchFormRequest.Request request);

    @GET("lookuptables/addform/{version}/")
    Call<AddFormRequest.Result> getAddform(
            @Path("version") int version,
            @Query("data") AddFormRequest.Request request);

    @GET("lookuptables/addwhisperer/{version}/")
    Call<AddWhispererRequest.Result> getAddWhisperer(
            @Path("version") int version,
            @Query("data") AddWhispererRequest.Request request);

    @GET("lookuptables/categorygroups/{version}/")
    Call<CategoryGroupsRequest.Result> getCategoryGroups(
            @Path("version") int version,
            @Query("data") CategoryGroupsRequest.Request request);

    @GET("lookuptables/categories/{version}/")
    Call<CategoriesRequest.Result> getCategories(
            @Path("version") int version,
            @Query("data") CategoriesRequest.Request request);

    @GET("lookuptables/reporterfrequencies/{version}/")
    Call<ReporterFrequencyRequest.Result> getReporterFrequency(
            @Path("version") int version,
            @Query("data") ReporterFrequencyRequest.Request request);

    @GET("lookuptables/categoryparameters/{version}/")
    Call<CategoryParametersRequest.Result> getCategoryParameters(
            @Path("version") int version,
            @Query("data") CategoryParametersRequest.Request request);

    @GET("lookuptables/parametervalues/{version}/")
    Call<ParameterValuesRequest.Result> getParameterValues(
            @Path("version") int version,
            @Query("data") ParameterValuesRequest.Request request);

    @GET("lookuptables/parameters/{version}/")
    Call<ParametersRequest.Result> getParameters(
            @Path("version") int version,
            @Query("data") ParametersRequest.Request request);

    @GET("lookuptables/parametercorelations/{version}/")
    Call<ParameterCorelationsRequest.Result> getParameterCorelations(
            @Path("version") int version,
            @Query("data") ParameterCorelationsRequest.Request request);

    @GET("lookuptables/advertisementdeletereasons/{version}/")
    Call<AdvertisementDeleteReasonsRequest.Result> getAdvertisementDeleteReasons(
            @Path("version") int version,
            @Query("data") AdvertisementDeleteReasonsRequest.Request request);

    @GET("lookuptables/advertisementreportreasons/{version}/")
    Call<AdvertisementReportReasonsRequest.Result> getAdvertisementReportReasons(
            @Path("version") int version,
            @Query("data") AdvertisementReportReasonsRequest.Request request);

    /**
     * This overloads the afterInsert at the later declaration. Java picks the overload from the
     * type of the second argument, so passing a SmsActionRequest.Request calls the "smsaction/"
     * path and an AfterInsertRequest.Request calls "afterinsert/".
     */
    @GET("users/advertisements/{id}/smsaction/")
    Call<SmsActionRequest.Result> afterInsert(
            @Path("id") long id,
            @Query("data") SmsActionRequest.Request request);

    @GET("users/contacts/{id}/")
    Call<AdEditContactsRequest.Result> getContactWhileEditing(
            @Path("id") long id,
            @Query("data") AdEditContactsRequest.Request request);

    /**
     * Same method name as the smsaction call. Only the request type chooses between the two paths
     * for ad id {id}.
     */
    @GET("users/advertisements/{id}/afterinsert/")
    Call<AfterInsertRequest.Result> afterInsert(
            @Path("id") long id,
            @Query("data") AfterInsertRequest.Request request);

    /**
     * Fetches per-user counts; this is the only request type imported from the rest package itself
     * rather than its request subpackage.
     */
    @GET("users/counts/")
    Call<CountRequest.Result> getCountsForUser(
            @Query("data") CountRequest.Request request);

    @GET("users/advertisements/")
    Call<MyAdsRequest.Result> getMyAds(
            @Query("data") MyAdsRequest.Request request);

    /**
     * validateAd and createAd accept the same CreateAdRequest.Request, so one payload can be
     * checked and then submitted unchanged. Only the path and the result type differ.
     */
    @POST("users/advertisements/validate/")
    Call<ValidateAdRequest.Result> validateAd(
            @Body CreateAdRequest.Request request);

    @POST("users/advertisements/")
    Call<CreateAdRequest.Result> createAd(
            @Body CreateAdRequest.Request request);

    /**
     * Reads the ad's current data for the edit form. editAd then PUTs to the same
     * "users/advertisements/{id}/" path.
     */
    @GET("users/advertisements/{id}/")
    Call<AdEditDataRequest.Result> getAdDataForEdit(
            @Path("id") long id,
            @Query("data") AdEditDataRequest.Request request);

    /**
     * Reuses the create payload and result type. The ad id comes from the path, not from the body.
     */
    @PUT("users/advertisements/{id}/")
    Call<CreateAdRequest.Result> editAd(
            @Path("id") long id,
            @Body CreateAdRequest.Request request);

    @GET("users/advertisements/{id}/photos/")
    Call<AdEditPhotosRequest.Result> getAdPhotosForEdit(
            @Path("id") long id,
            @Query("data") AdEditPhotosRequest.Request request);

    /**
     * All three photo endpoints share one path. GET lists, DELETE removes and POST adds, and the
     * DELETE has to name its target photo inside the "data" query object.
     */
    @DELETE("users/advertisements/{id}/photos/")
    Call<DeleteAdPhotoRequest.Result> deleteAdPhoto(
            @Path("id") long id,
            @Query("data") DeleteAdPhotoRequest.Request request);

    @POST("users/advertisements/{id}/photos/")
    Call<AddPhotoRequest.Result> addPhoto(
            @Path("id") long id,
            @Body AddPhotoRequest.Request request);

    /**
     * Activate and deactivate are separate PUT paths under the ad id, each with its own body type.
     */
    @PUT("users/advertisements/{id}/activate/")
    Call<ActivateAdRequest.Result> activateAd(
            @Path("id") long id,
            @Body ActivateAdRequest.Request request);

    @PUT("users/advertisements/{id}/deactivate/")
    Call<DeactivateAdRequest.Result> deactivateAd(
            @Path("id") long id,
            @Body DeactivateAdRequest.Request request);

    /**
     * Same path as getAdDataForEdit and editAd. The DELETE method alone marks it as removal, with
     * any extra data in the query.
     */
    @DELETE("users/advertisements/{id}/")
    Call<DeleteMyAdRequest.Result> deleteMyAd(
            @Path("id") long id,
            @Query("data") DeleteMyAdRequest.Request request);

    /**
     * POST to "sendnewpass/" for ad {id}, with the body carrying whatever the server needs to send
     * the new password.
     */
    @POST("users/advertisements/{id}/sendnewpass/")
    Call<RestoreAdPasswordRequest.Result> restoreAdPassword(
            @Path("id") long id,
            @Body RestoreAdPasswordRequest.Request request);

    /**
     * Public ad detail under "advertisements/", outside the "users/" prefix that the owner's
     * endpoints use.
     */
    @GET("advertisements/{id}/")
    Call<AdDetailRequest.Result> getAdDetail(@Path("id") long id,
                                             @Query("data") AdDetailRequest.Request request);

    @GET("advertisements/counts/")
    Call<AdCountsRequest.Result> getAdCount(@Query("data") AdCountsRequest.Request request);

    @GET("users/advertisements/observers/")
    Call<WatchedAdsRequest.Result> getWatchedAd(@Query("data") WatchedAdsRequest.Request request);

    /**
     * The Java parameter is named adId, but Retrofit binds it through the annotation name "id".
     * Renaming the parameter is harmless, while renaming the annotation value breaks the URL.
     */
    @POST("users/advertisements/observers/{id}/")
    Call<WatchAdRequest.Result> watchAd(@Path("id") long adId,
                                        @Body WatchAdRequest.Request request);

    @DELETE("users/advertisements/observers/{id}/")
    Call<UnwatchAdRequest.Result> unwatchAd(@Path("id") long adId,
                                            @Query("data") UnwatchAdRequest.Request request);

    /**
     * GET lists reporters and POST creates one on the same path. Edit, delete and notification
     * calls add the reporter id.
     */
    @GET("users/reporters/")
    Call<ReportersRequest.Result> getReporters(@Query("data") ReportersRequest.Request request);

    @POST("users/reporters/")
    Call<CreateReporterRequest.Result> createReport(@Body CreateReporterRequest.Request request);

    /**
     * Editing reuses the create payload and result type. Only the PUT method and the id in the
     * path distinguish it from createReport.
     */
    @PUT("users/reporters/{id}/")
    Call<CreateReporterRequest.Result> editReport(@Path("id") long reporterId,
                                                  @Body CreateReporterRequest.Request request);

    @DELETE("users/reporters/{id}/")
    Call<DeleteReporterRequest.Result> deleteReporter(@Path("id") long reporterId,
                                                      @Query("data") DeleteReporterRequest.Request request);

    /**
     * Updates only the notification setting of one reporter, with its own request type rather than
     * the full reporter payload.
     */
    @PUT("users/reporters/{id}/notification/")
    Call<ReporterNotificationRequest.Result> putReporterNotification(@Path("id") long reporterId,
                                                                     @Body ReporterNotificationRequest.Request request);

    /**
     * This history is keyed by the watched ad's id under the observers path, not by a reporter id.
     */
    @GET("users/advertisements/observers/{id}/history/")
    Call<AdHistoryRequest.Result> getAdWatchHistory(@Path("id") long adId,
                                                    @Query("data") AdHistoryRequest.Request request);

    @GET("users/reporters/{id}/")
    Call<ReportersAdsRequest.Result> getReportersAds(@Path("id") long reporterId,
                                                     @Query("data") ReportersAdsRequest.Request request);

    /**
     * A string path value is URL-encoded by default, so a hash containing "/" is sent as "%2F" and
     * stays one path segment.
     */
    @GET("users/{hash}/")
    Call<SellerRequest.Result> getSellerDetail(@Path("hash") String sellerHash,
                                               @Query("data") SellerRequest.Request request);

    /**
     * GET and POST share "phoneverification/verify/code", which, unlike most paths here, has no
     * trailing slash. Changing either slash convention changes the URL the server sees.
     */
    @GET("phoneverification/verify/code")
    Call<VerificationIfMobNumIsVerifiedRequest.Result> getMobNumVerificationAboutValidVerification(
            @Query("data") VerificationIfMobNumIsVerifiedRequest.Request request);

    @POST("phoneverification/verify/code")
    Call<ResponseToMobNumberVerificationRequest.Result> getMobNumberVerification(
            @Body ResponseToMobNumberVerificationRequest.Request request);

    /**
     * POSTs to "phoneverification/verify", one segment shorter than the two code endpoints above.
     */
    @POST("phoneverification/verify")
    Call<MobNumberVerificationRequest.Result> getMobNumVerificationRequest(
            @Body MobNumberVerificationRequest.Request request);

    /**
     * Ratings are keyed by the seller hash, like getSellerDetail. POST adds a rating and GET reads
     * them.
     */
    @POST("users/{hash}/ratings/")
    Call<AddRatingRequest.Result> addUserRating(@Path("hash") String sellerHash,
                                                @Body AddRatingRequest.Request request);

    @GET("users/{hash}/ratings/")
    Call<RatingsRequest.Result> getRating(@Path("hash") String sellerHash,
                                          @Query("data") RatingsRequest.Request request);


    /**
     * GET lists threads and DELETE removes them on the bare "internal-messaging/" path. The
     * threads to remove are named in the "data" query.
     */
    @GET("internal-messaging/")
    Call<ThreadsRequest.Result> getThreadList(@Query("data") ThreadsRequest.Request request);

    @DELETE("internal-messaging/")
    Call<RemoveThreadRequest.Result> removeThread(@Query("data") RemoveThreadRequest.Request request);

    /**
     * No trailing slash here, so thread id 42 requests "internal-messaging/42".
     */
    @GET("internal-messaging/{id}")
    Call<SingleConversationRequest.Result> getInternalMessages(@Path("id") long threadId,
                                                               @Query("data") SingleConversationRequest.Request request);

    /**
     * Appends "/read" after the thread id, again without a trailing slash.
     */
    @PUT("internal-messaging/{id}/read")
    Call<MarkThreadAsReadRequest.Result> markThread(@Path("id") long threadId,
                                                    @Body MarkThreadAsReadRequest.Request request);

    @POST("internal-messaging/")
    Call<CreateThreadRequest.Result> createThread(@Body CreateThreadRequest.Request request);

    /**
     * POST to a thread id adds a message to that thread, while POST to the bare path creates a new
     * thread.
     */
    @POST("internal-messaging/{id}")
    Call<SendInternalMessageRequest.Result> sendInternalMessage(@Path("id") long threadId,
                                                                @Body SendInternalMessageRequest.Request request);

    /**
     * GET, DELETE and POST on "internal-messaging/blocking" list, unblock and block users
     * respectively.
     */
    @GET("internal-messaging/blocking")
    Call<BlockedContactsRequest.Result> getBlockedUsersList(@Query("data") BlockedContactsRequest.Request request);

    @DELETE("internal-messaging/blocking")
    Call<UnblockUserRequest.Result> unblockUsers(@Query("data") UnblockUserRequest.Request request);

    @POST("internal-messaging/blocking")
    Call<BlockUserRequest.Result> blockUsers(@Body BlockUserRequest.Request request);

    /**
     * PUT on the trash path restores threads. The users to act on are carried in the body.
     */
    @PUT("internal-messaging/trash")
    Call<RestoreThreadRequest.Result> restoreThreads(@Body RestoreThreadRequest.Request request);
    /**
     * DELETE on the same trash path removes threads for good, and the data travels in the query
     * because a DELETE here cannot carry a body.
     */
    @DELETE("internal-messaging/trash")
    Call<RemoveThreadFromTrashRequest.Result> removeThreadsFromTrash(@Query("data") RemoveThreadFromTrashRequest.Request request);

    /**
     * GET fetches and DELETE drops the access token on the same "auth" path. Both send the request
     * object as the "data" query.
     */
    @GET("auth")
    Call<FBLoginRequest.Result> getAccessTokenForFBUser(@Query("data") FBLoginRequest.Request request);

    @DELETE("auth")
    Call<FBLogoutRequest.Result> deleteAccessTokenForFBUser(@Query("data") FBLogoutRequest.Request request);

    /**
     * The static page endpoints take no arguments and differ only in the last path segment and the
     * result type.
     */
    @GET("static/highlights")
    Call<StaticSubwebpageHighlightsRequest.Result> getStaticSubwebpageHighlights();

    @GET("static/rules")
    Call<StaticSubwebpageRulesRequest.Result> getStaticSubwebpageRules();

    @GET("static/howtoadvertise")
    Call<StaticSubwebpageHowToAdvertiseRequest.Result> getStaticSubwebpageHowToAdvertise();

    @GET("static/contact")
    Call<StaticSubwebpageContactRequest.Result> getStaticSubwebpageContact();

}
