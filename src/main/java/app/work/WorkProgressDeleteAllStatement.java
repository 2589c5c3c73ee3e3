/*
 * Supplies the SQL that removes every WorkProgress row; WorkProgressDao.deleteAll runs it with no
 * bound values.
 */
package app.work;

public final class WorkProgressDeleteAllStatement extends b2.SharedSQLiteStatement {
    public WorkProgressDeleteAllStatement(b2.RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String c() {
        return "DELETE FROM WorkProgress";
    }
}
