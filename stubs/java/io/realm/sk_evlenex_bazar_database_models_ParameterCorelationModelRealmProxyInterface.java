// Stand-in for Realm Java 10's generated code (its annotation processor does not run here): the
// accessors that ParameterCorelationModel implements.
package io.realm;

public interface sk_evlenex_bazar_database_models_ParameterCorelationModelRealmProxyInterface {

    Long realmGet$idParam();

    void realmSet$idParam(Long value);

    Long realmGet$idVal();

    void realmSet$idVal(Long value);

    Integer realmGet$corelationIdParam();

    void realmSet$corelationIdParam(Integer value);
}
