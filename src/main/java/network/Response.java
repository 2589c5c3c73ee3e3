package network;

/**
 * One reply of the SDK's API as AtomRepository reads it: the reply's JSON parsed into plain
 * values (maps, lists, strings, numbers, booleans), or null for an empty reply.
 */
public class Response {

    public final Object data;

    public Response(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "Response{data=" + data + "}";
    }
}
