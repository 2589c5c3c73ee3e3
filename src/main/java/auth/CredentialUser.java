package auth;

/**
 * The signed-in user that the store client (client.StoreClient) is initialised with once the
 * credential task completes; uid is null when no one is signed in.
 */
public final class CredentialUser {
    public final String uid;

    public CredentialUser(String uid) {
        this.uid = uid;
    }
}
