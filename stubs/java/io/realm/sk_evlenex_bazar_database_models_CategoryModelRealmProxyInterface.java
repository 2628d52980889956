// Stand-in for Realm Java 10's generated code (its annotation processor does not run here): the
// accessors that CategoryModel implements.
package io.realm;

public interface sk_evlenex_bazar_database_models_CategoryModelRealmProxyInterface {

    Long realmGet$idCategory();

    void realmSet$idCategory(Long value);

    Long realmGet$idOrder();

    void realmSet$idOrder(Long value);

    Long realmGet$idParent();

    void realmSet$idParent(Long value);

    Long realmGet$idGroup();

    void realmSet$idGroup(Long value);

    Long realmGet$idSymlink();

    void realmSet$idSymlink(Long value);

    String realmGet$name();

    void realmSet$name(String value);

    boolean realmGet$homepage();

    void realmSet$homepage(boolean value);
}
