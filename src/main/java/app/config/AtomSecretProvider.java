/*
 * Shared zero-argument lambda behind ServerConfig.atomSecret; invoke decodes the encoded
 * getAtomSecret value from ServerConfig.keys, and the surrounding Lazy keeps the first successful
 * result.
 */
package app.config;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class AtomSecretProvider extends Lambda<String> implements Function0<String> {
    public static final AtomSecretProvider INSTANCE = new AtomSecretProvider(0);

    public AtomSecretProvider(int arity) {
        super(arity);
    }

    @Override
    public final String invoke() {
        return ServerConfig.decryptValue(ServerConfig.keys.getAtomSecret());
    }
}
