// Stand-in for Realm Java 10's generated code (its annotation processor does not run here): the
// accessors that AddWhispererModel implements.
package io.realm;

public interface sk_evlenex_bazar_database_models_AddWhispererModelRealmProxyInterface {

    String realmGet$words();

    void realmSet$words(String value);

    Long realmGet$idCategory();

    void realmSet$idCategory(Long value);
}
