/*
 * Supplies the one-parameter SQL that removes the WorkProgress rows whose work_spec_id equals the
 * value that WorkProgressDao.deleteById binds at index 1.
 */
package app.work;

public final class WorkProgressDeleteByIdStatement extends b2.SharedSQLiteStatement {
    public WorkProgressDeleteByIdStatement(b2.RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String c() {
        return "DELETE from WorkProgress where work_spec_id=?";
    }
}
