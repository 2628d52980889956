// Stand-in for Realm Java 10's generated code (its annotation processor does not run here): the
// accessors that AddFormModel implements.
package io.realm;

public interface sk_evlenex_bazar_database_models_AddFormModelRealmProxyInterface {

    Long realmGet$idCategory();

    void realmSet$idCategory(Long value);

    Integer realmGet$display();

    void realmSet$display(Integer value);

    Integer realmGet$type();

    void realmSet$type(Integer value);

    boolean realmGet$required();

    void realmSet$required(boolean value);

    String realmGet$label();

    void realmSet$label(String value);

    Long realmGet$idParam();

    void realmSet$idParam(Long value);

    String realmGet$input();

    void realmSet$input(String value);

    String realmGet$key();

    void realmSet$key(String value);

    Integer realmGet$value();

    void realmSet$value(Integer value);

    String realmGet$group();

    void realmSet$group(String value);

    Integer realmGet$order();

    void realmSet$order(Integer value);
}
