// Stand-in for Realm Java 10 (its runtime is native-only, it cannot run on a JVM): the base class
// of the model classes stored in a Realm.
package io.realm;

public abstract class RealmObject {
}
