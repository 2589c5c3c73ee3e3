/*
 * Provides the insert SQL for WorkProgress and binds an entity to its two placeholders. INSERT OR
 * REPLACE replaces a row that conflicts on a unique key instead of failing.
 */
package app.work;

public final class WorkProgressInsertionAdapter extends b2.EntityInsertionAdapter {
    public WorkProgressInsertionAdapter(b2.RoomDatabase roomDatabase, int kind) {
        super(roomDatabase, kind);
    }

    @Override
    public final String c() {
        return "INSERT OR REPLACE INTO `WorkProgress` (`work_spec_id`,`progress`) VALUES (?,?)";
    }

    @Override
    public final void e(g2.SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // Any object that is not a WorkProgress makes this cast throw ClassCastException.
        WorkProgress workProgress = (WorkProgress) obj;
        supportSQLiteStatement.h0(1);
        byte[] byteArray = androidx.work.Data.b(null);
        // A null from Data.b goes through h0; otherwise the bytes are bound to the progress
        // placeholder with P.
        if (byteArray == null) {
            supportSQLiteStatement.h0(2);
        } else {
            supportSQLiteStatement.P(2, byteArray);
        }
    }
}
