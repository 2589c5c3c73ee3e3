/*
 * Stand-in for Realm Java's io.realm.RealmConfiguration: names the Realm file and its schema (the
 * classes of the @RealmModule modules given), in the folder Realm.init set. The in-memory stand-in keeps one
 * store per path.
 */
package io.realm;

import io.realm.annotations.RealmModule;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class RealmConfiguration {

    private final String fileName;
    private final java.io.File folder;
    private final Set<Class<? extends RealmModel>> classes;
    private final boolean deleteRealmIfMigrationNeeded;

    private RealmConfiguration(Builder builder) {
        this.fileName = builder.fileName;
        this.folder = builder.folder;
        this.classes = Collections.unmodifiableSet(builder.classes);
        this.deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
    }

    public String getRealmFileName() {
        return fileName;
    }

    public String getPath() {
        return folder == null ? fileName : new java.io.File(folder, fileName).getAbsolutePath();
    }

    public boolean shouldDeleteRealmIfMigrationNeeded() {
        return deleteRealmIfMigrationNeeded;
    }

    /** The model classes of the schema; empty means every model class. */
    Set<Class<? extends RealmModel>> getRealmObjectClasses() {
        return classes;
    }

    public static class Builder {
        private String fileName = Realm.DEFAULT_REALM_NAME;
        /**
         * The folder is read when the builder is made and is null if Realm.init has not run, which
         * leaves a bare relative file name, while Realm's builder throws IllegalStateException in
         * that case.
         */
        private final java.io.File folder = Realm.defaultFolder;
        private final Set<Class<? extends RealmModel>> classes = new HashSet<>();
        private boolean deleteRealmIfMigrationNeeded;

        public Builder() {
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            this.fileName = filename;
            return this;
        }

        /**
         * The flag is only stored and reported, since this stub has no migrations to act on.
         */
        public Builder deleteRealmIfMigrationNeeded() {
            this.deleteRealmIfMigrationNeeded = true;
            return this;
        }

        @SuppressWarnings("unchecked")
        public Builder modules(Object baseModule, Object... additionalModules) {
            classes.clear();
            addModule(baseModule);
            for (Object module : additionalModules) {
                addModule(module);
            }
            return this;
        }

        @SuppressWarnings("unchecked")
        private void addModule(Object module) {
            RealmModule annotation = module.getClass().getAnnotation(RealmModule.class);
            if (annotation == null) {
                throw new IllegalArgumentException(module.getClass().getCanonicalName() + " is not a RealmModule. Add @RealmModule to the class definition.");
            }
            for (Class<?> clazz : annotation.classes()) {
                classes.add((Class<? extends RealmModel>) clazz);
            }
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
