// Stand-in for Realm Java 10's generated code (its annotation processor does not run here): the
// accessors that AdvertisementDeleteReasonModel implements.
package io.realm;

public interface sk_evlenex_bazar_database_models_AdvertisementDeleteReasonModelRealmProxyInterface {

    Integer realmGet$idReason();

    void realmSet$idReason(Integer value);

    String realmGet$name();

    void realmSet$name(String value);
}
