// Stand-in for Realm Java 10's generated code (its annotation processor does not run here): the
// accessors that AdvertisementReportReasonModel implements.
package io.realm;

public interface sk_evlenex_bazar_database_models_AdvertisementReportReasonModelRealmProxyInterface {

    String realmGet$idReason();

    void realmSet$idReason(String value);

    String realmGet$name();

    void realmSet$name(String value);
}
