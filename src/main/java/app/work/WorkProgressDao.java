/*
 * Deletes WorkProgress rows through Room, either the rows for one work spec id or all of them.
 * Both deletes run the same steps in order: b on the database, take the shared statement with a,
 * bind if needed, c, execute u, then n. j and the statement's d are in finally, so they run even
 * when execution throws.
 */
package app.work;

public final class WorkProgressDao implements WorkProgressStore {
    /**
     * One database is shared by both statements, so the same instance ends each transaction that c
     * opens.
     */
    public final b2.RoomDatabase database;
    public final WorkProgressDeleteByIdStatement deleteByIdStatement;
    public final WorkProgressDeleteAllStatement deleteAllStatement;

    public WorkProgressDao(b2.RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        new WorkProgressInsertionAdapter(roomDatabase, 1);
        this.deleteByIdStatement = new WorkProgressDeleteByIdStatement(roomDatabase);
        this.deleteAllStatement = new WorkProgressDeleteAllStatement(roomDatabase);
    }

    @Override
    public final void deleteById(String workSpecId) {
        b2.RoomDatabase roomDatabase = database;
        roomDatabase.b();
        b2.SharedSQLiteStatement sharedSQLiteStatement = deleteByIdStatement;
        g2.SupportSQLiteStatement acquire = sharedSQLiteStatement.a();
        // A null id is bound through h0, not s; with "work_spec_id=?" SQL equality never matches
        // NULL, so a null id deletes no rows.
        if (workSpecId == null) {
            acquire.h0(1);
        } else {
            acquire.s(1, workSpecId);
        }
        roomDatabase.c();
        try {
            acquire.u();
            roomDatabase.n();
        } finally {
            roomDatabase.j();
            sharedSQLiteStatement.d(acquire);
        }
    }

    @Override
    public final void deleteAll() {
        b2.RoomDatabase roomDatabase = database;
        roomDatabase.b();
        b2.SharedSQLiteStatement sharedSQLiteStatement = deleteAllStatement;
        g2.SupportSQLiteStatement acquire = sharedSQLiteStatement.a();
        roomDatabase.c();
        try {
            acquire.u();
            roomDatabase.n();
        } finally {
            roomDatabase.j();
            sharedSQLiteStatement.d(acquire);
        }
    }
}
