package worker;

/**
 * A refresh to run with a flag, the other role of the SDK's StateNotifierTask (kind other than 0).
 */
public interface RefreshWorker {

    void refresh(boolean flag);
}
