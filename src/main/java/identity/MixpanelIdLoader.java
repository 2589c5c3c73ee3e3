/*
 * Reads a preferences file on one background thread. When a DistinctIdCallback is supplied and the
 * file holds a people_distinct_id, it sends a people-id message with that id and the callback
 * api's token to the api's message worker. loadDistinctId wraps this work in a FutureTask whose
 * result is the SharedPreferences, so callers can block on get() until loading ends.
 */
package identity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/*
 * Loads shared preferences on a background thread and hands a stored
 * people distinct id, if there is one, to the analytics message worker.
 */
public final class MixpanelIdLoader {

    public interface Token {
    }

    /**
     * A single thread serves every load, so tasks run one at a time in the order they are
     * submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static final class DistinctIdTask implements Callable {
        public final Context context;
        public final String prefsName;
        public final Token token;

        /**
         * The callback is stored as a Token and cast back in call, so DistinctIdCallback must
         * implement Token.
         */
        public DistinctIdTask(Context context, String prefsName, DistinctIdCallback token) {
            this.context = context;
            this.prefsName = prefsName;
            this.token = token;
        }

        @Override
        public final Object call() throws Exception {
            final SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
            if (token != null) {
                DistinctIdCallback distinctIdCallback = (DistinctIdCallback) token;
                Integer sharedValue = MixpanelGlobals.sharedValue;
                String distinctId = prefs.getString("people_distinct_id", null);
                if (distinctId != null) {
                    MixpanelAPI mixpanelAPI = distinctIdCallback.api;
                    MixpanelMessages.PeopleIdMessage message =
                            new MixpanelMessages.PeopleIdMessage(distinctId, mixpanelAPI.token);
                    // Message.obtain reuses a pooled Message, and runMessage is called on the
                    // executor thread itself.
                    Message m = Message.obtain();
                    m.what = 4;
                    m.obj = message;
                    mixpanelAPI.messages.worker.runMessage(m);
                }
            }
            // Returning the preferences makes them the FutureTask's result even when no token or
            // id is present.
            return prefs;
        }
    }


    public final FutureTask loadDistinctId(final Context context, final String prefsName,
                                           final DistinctIdCallback token) {
        final DistinctIdTask task =
                new DistinctIdTask(context, prefsName, token);
        final FutureTask<SharedPreferences> ret =
                new FutureTask<SharedPreferences>(task);
        executor.execute(ret);
        return ret;
    }


}
