// Stand-in for the app's cloud (see CloudServer): the actions one area of the app sends.
package server;

/**
 * One area's actions. CloudServer finds every class of this package whose name ends in "Actions"
 * and implements this interface, makes one with its no-argument constructor and lets it register
 * its handlers. A new area adds a file such as server/UserActions.java, nothing else.
 */
public interface Actions {

    /** Registers this area's handlers with server.on(action, handler). */
    void register(CloudServer server);

    /** Answers one action. */
    interface Handler {
        /**
         * Returns the envelope's "data": a fastjson JSONObject or JSONArray, a String, a number,
         * or null for no data. A byte[] is sent as it is (a file), a Call.Upload with its content type.
         * Throws Fail for a non-zero code.
         */
        Object answer(Call call, Store store) throws Fail;
    }
}
