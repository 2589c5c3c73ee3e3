/*
 * Shared zero-argument lambda behind ServerConfig.mixpanelKey; invoke reads the encoded
 * getMixpanelKeyProduction value from ServerConfig.keys and returns the result of
 * ServerConfig.decryptValue.
 */
package app.config;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class MixpanelKeyProvider extends Lambda<String> implements Function0<String> {
    public static final MixpanelKeyProvider INSTANCE = new MixpanelKeyProvider(0);

    public MixpanelKeyProvider(int arity) {
        super(arity);
    }

    @Override
    public final String invoke() {
        return ServerConfig.decryptValue(ServerConfig.keys.getMixpanelKeyProduction());
    }
}
