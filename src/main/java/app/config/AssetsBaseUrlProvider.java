/*
 * Shared zero-argument lambda behind ServerConfig.assetsBaseUrl; invoke reads the encoded
 * getAssetsConfigBaseUrl value from ServerConfig.keys and returns it decoded by
 * ServerConfig.decryptValue.
 */
package app.config;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class AssetsBaseUrlProvider extends Lambda<String> implements Function0<String> {
    public static final AssetsBaseUrlProvider INSTANCE = new AssetsBaseUrlProvider(0);

    public AssetsBaseUrlProvider(int arity) {
        super(arity);
    }

    @Override
    public final String invoke() {
        return ServerConfig.decryptValue(ServerConfig.keys.getAssetsConfigBaseUrl());
    }
}
