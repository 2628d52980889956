// Stand-in for Realm Java 10 (native-only runtime): the interface of Realm's generated proxy
// classes. The in-memory stand-in stores plain copies of the models and makes no proxies.
package io.realm.internal;

public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
