// Stand-in for Realm Java 10 (native-only runtime): names a Realm. The data lives in memory for
// the life of the process, so the schema never changes while it is open and the migration
// settings have nothing to act on.
package io.realm;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;

public class RealmConfiguration {

    public static final String DEFAULT_REALM_NAME = "default.realm";

    private final String mPath;

    private RealmConfiguration(String path) {
        mPath = path;
    }

    @NonNull
    public String getPath() {
        return mPath;
    }

    public static class Builder {

        private final File mDirectory;
        private String mName = DEFAULT_REALM_NAME;

        public Builder() {
            Context context = Realm.applicationContext();
            if (context == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
            mDirectory = context.getFilesDir();
        }

        public Builder name(@NonNull String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            mName = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(mDirectory, mName).getAbsolutePath());
        }
    }
}
