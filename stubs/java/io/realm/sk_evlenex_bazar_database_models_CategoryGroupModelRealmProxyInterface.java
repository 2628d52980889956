// Stand-in for Realm Java 10's generated code (its annotation processor does not run here): the
// accessors that CategoryGroupModel implements.
package io.realm;

public interface sk_evlenex_bazar_database_models_CategoryGroupModelRealmProxyInterface {

    Long realmGet$idGroup();

    void realmSet$idGroup(Long value);

    String realmGet$name();

    void realmSet$name(String value);
}
