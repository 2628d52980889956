// Stand-in for Realm Java 10's generated code (its annotation processor does not run here): the
// accessors that CategoryParameterModel implements.
package io.realm;

public interface sk_evlenex_bazar_database_models_CategoryParameterModelRealmProxyInterface {

    Long realmGet$idCategory();

    void realmSet$idCategory(Long value);

    Long realmGet$idParam();

    void realmSet$idParam(Long value);

    Integer realmGet$idOrder();

    void realmSet$idOrder(Integer value);

    Integer realmGet$param();

    void realmSet$param(Integer value);

    boolean realmGet$mandatory();

    void realmSet$mandatory(boolean value);
}
