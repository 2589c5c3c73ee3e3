/*
 * Keeps the three lists of fallback base URLs (auth, web page and gateway) and picks the URL to
 * use for each. Lists are looked up in order: the in-memory cache, the copy stored under
 * "fallback_domains", an encrypted list fetched from the server, and finally the encrypted asset.
 * Every successful decryption also overwrites the stored copy, so later lookups find it locally.
 * The update methods rewrite a stored list from a RetryQueue and refresh the cache; the web-page
 * update also clears the remembered web-page URL so it is chosen again.
 */
package com.valtavo.core.data.domainfronting

import android.content.Context
import android.util.Base64
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valtavo.android.pureb2b.R
import com.valtavo.core.api.DomainFrontingApi
import com.valtavo.core.api.Result
import com.valtavo.core.model.BuildApi
import com.valtavo.core.model.Domains
import app.config.ServerConfig
import app.config.VpnUtils
import app.config.safeCall
import app.config.toResult
import crypto.AesCipher
import app.connection.ContextHolder
import app.preferences.AppState
import app.preferences.KeyValueStore
import collection.RetryQueue
import app.util2.NetworkStateChecker
import app.util2.ConnectionLocationKt.readAssetText
import java.io.IOException
import javax.crypto.Cipher

/**
 * The collaborators are injected; the lists and chosen URLs live in this instance's mutable
 * fields, with no synchronization.
 */
class DomainProvider(
    private val context: Context,
    private val storage: KeyValueStore,
    private val domainFrontingApi: DomainFrontingApi,
    private val networkHandler: ContextHolder,
    private val gson: Gson,
    private val persistenceStorage: AppState,
) {


    /**
     * Starts as an empty Domains(), which getDomains reuses only once its baseUrls is non-null.
     */
    private var cachedDomains: Domains? = Domains()
    /**
     * Empty means not chosen yet; the matching getter fills it lazily.
     */
    private var lastSuccessDomainFaWebpage = ""
    private var lastSuccessDomainAuthUrl = ""

    /**
     * Returns cached settings.
     */




    private fun getDomains(): Domains? {
        // The cache counts as loaded only when baseUrls is set, so a Domains without baseUrls
        // leads to another lookup on the next call.
        val cachedSettings = cachedDomains

        if (cachedSettings?.baseUrls != null) {
            return cachedDomains
        }

//        Get the data from the local
        val domainsFromLocal = getDomainsFromLocal()
        // A stored value is cached and returned even if its baseUrls is null.
        if (domainsFromLocal != null) {
            cachedDomains = domainsFromLocal
            return cachedDomains
        }

//        When local is null, get from remote
        val domainsFromRemote = getDomainsFromRemote()
        // On remote failure the asset list is returned without being cached, but decryption has
        // already saved it, so the next call finds it in local storage.
        val freshDomains = if (domainsFromRemote is Result.Success) {
            // Handle success case
            val domainsData = domainsFromRemote.data as? String
            // A Success whose data is not a String is treated like missing data and falls back to
            // the asset.
            val remoteDomains = if (domainsData != null) {
                    VpnUtils.logMessage("get encrypted domains from remote: $domainsData")
                    try {
                        getDecryptedDomains(domainsFromRemote.data.toString())
                    } catch (e: Exception) {
                        getDomainsFromAssets()
                    }

            } else {
                getDomainsFromAssets()
            }
            cachedDomains = remoteDomains
            remoteDomains
        } else {
            getDomainsFromAssets()
        }

        return freshDomains
    }


    private fun getDomainsFromAssets(): Domains {
        // Reads the bundled encrypted text and decrypts it. Any failure here propagates to the
        // caller, because this is the last fallback.
        val encryptedDomainsString = readAssetText(context, "domains.json")
        VpnUtils.logMessage("get encrypted domains from assets: $encryptedDomainsString")
        return getDecryptedDomains(encryptedDomainsString)
    }

    private fun getDomainsFromLocal(): Domains? {
        return try {
            val domainsTypeToken = object : TypeToken<Domains>() {}.type
            // If parsing throws, the catch below returns null, so a corrupt stored value makes
            // getDomains move on to the remote source.
            val domains: Domains? = gson.fromJson(storage.getString("fallback_domains", ""), domainsTypeToken)
            VpnUtils.logMessage("get domains from local $domains")

            domains

        } catch (e: Exception) {
            null
        }
    }

    private fun getMultipleWorkspacesFlag(): Boolean {
        val multipleWorkspacesFlag =
            persistenceStorage.assetsConfig.multipleWorkspaces.getMultipleWorkspacesFlag(
                VpnUtils.extractVersion(BuildApi.VERSION_NAME)
            )?.isEnabled ?: true
        return multipleWorkspacesFlag
    }

    private fun saveDomainsToLocal(domains: Domains?) {
        val domainsTypeToken = object : TypeToken<Domains>() {}.type
        val domainsString = gson.toJson(domains, domainsTypeToken)
        storage.setString("fallback_domains", domainsString)
        VpnUtils.logMessage("saved domains to local $domains")
    }


    /**
     * May block on a network call when nothing is cached or stored, because getDomains can call
     * getDomainsFromRemote.
     */
    fun faAuthDomains(): ArrayList<String> {
        // Returns the list of domains we can try calling.

        return getDomains()?.baseUrls?.faAuth ?: ArrayList()
    }



    fun faWebPageDomains(): ArrayList<String> {
        // Returns the list of domains we can try calling.

        val flag = getMultipleWorkspacesFlag()
        return when (flag) {
            // Enabled flag selects workspaceLoginUrl; disabled selects faWebpage.
            true -> getDomains()?.baseUrls?.workspaceLoginUrl ?: ArrayList()
            false -> getDomains()?.baseUrls?.faWebpage ?: ArrayList()
        }

    }

    fun gatewayDomains(): ArrayList<String> {
        // Returns the list of domains we can try calling.
        return getDomains()?.baseUrls?.gateway ?: ArrayList()
    }


    fun getDecryptedDomains(encryptedDomains: String?): Domains {

        val keyValue = ServerConfig.aesSecretKey.value
        val aesCrypto = AesCipher(keyValue)

        // Null or empty input throws before any decryption, which lets getDomains fall back to the
        // asset.
        if (encryptedDomains.isNullOrEmpty()) {
            throw Exception("Empty string")
        }

        val cipher: Cipher? = aesCrypto.cipher
        // Decryption and Base64 errors are rethrown with a "[decrypt]" prefix.
        val decodedPass = try {
            cipher?.init(Cipher.DECRYPT_MODE, aesCrypto.key, aesCrypto.iv)
            cipher?.doFinal(Base64.decode(encryptedDomains, Base64.DEFAULT))
        } catch (e: Exception) {
            throw Exception("[decrypt] ${e.message}")
        }
        // Throws a NullPointerException if AesCipher has no cipher, since both calls above were
        // skipped.
        val decryptedDomainString = String(decodedPass!!, Charsets.UTF_8)


        val domainsTypeToken = object : TypeToken<Domains>() {}.type
        val domains: Domains = gson.fromJson(decryptedDomainString, domainsTypeToken)
        VpnUtils.logMessage("domain after decryption: $domains")

        // Every successful decryption, including the asset, replaces the stored fallback list.
        saveDomainsToLocal(domains)
        return domains
    }

    fun getDomainsFromRemote(): Result<Any> {
        // The request is made only when a connection is reported. execute() is synchronous and
        // blocks the calling thread until the response arrives.
        return if (NetworkStateChecker.isNetworkConnected(networkHandler.context)) {
            safeCall(context.getString(R.string.network_error)) { domainFrontingApi.encryptedDomainFrontingUrls().execute().toResult() }
        } else {
            Result.Error(IOException(context.getString(R.string.failure_network_connection)))
        }
    }

    fun getFAWebpageUrl(): String {
        return getLastSuccessDomainFAWebpage()
    }

    fun getFusionAuthUrl(): String {
        return getLastSuccessDomainAuthUrl()
    }




    fun getLastSuccessDomainAuthUrl(): String {
        if (lastSuccessDomainAuthUrl.isEmpty()) {
            val domains = faAuthDomains()
            // Takes the last entry, e.g. [a, b, c] gives c. With an empty list it uses the
            // configured login host. The choice is kept until this field is emptied again, which
            // none of the methods shown here do.
            lastSuccessDomainAuthUrl = if (domains.isNotEmpty()) domains[domains.lastIndex]
            else ServerConfig.loginHost.value

        }
        return lastSuccessDomainAuthUrl
    }

    fun getLastSuccessDomainFAWebpage(): String {
        if (lastSuccessDomainFaWebpage.isEmpty()) {
            val domains = faWebPageDomains()
            // Same rule as the auth URL, falling back to the app URL, but
            // updateSuccessDomainFAWebpage resets this field.
            lastSuccessDomainFaWebpage = if (domains.isNotEmpty()) domains[domains.lastIndex]
            else ServerConfig.appUrl.value

        }
        return lastSuccessDomainFaWebpage
    }

    fun updateSuccessDomainFAWebpage(faWebpageDomain: RetryQueue<String>) {
        // Updates the list of successful domains

        val settings = getDomainsFromLocal()
        val flag = getMultipleWorkspacesFlag()
        val faWebpage = when {
            flag -> settings?.baseUrls?.workspaceLoginUrl ?: ArrayList()
            else -> settings?.baseUrls?.faWebpage ?: ArrayList()
        }

        // Clears the list in place, then fills it with size() values taken from next(), in the
        // order next() returns them.
        faWebpage.clear()
        for (i in 0 until faWebpageDomain.size()) {
            faWebpage.add(faWebpageDomain.next())
        }

        when {
            getMultipleWorkspacesFlag() -> settings?.baseUrls?.workspaceLoginUrl = faWebpage
            else -> settings?.baseUrls?.faWebpage = faWebpage
        }

        saveDomainsToLocal(settings)

        cachedDomains = settings
        // Forces the next getLastSuccessDomainFAWebpage call to pick the URL again from the new
        // list.
        lastSuccessDomainFaWebpage = ""

    }

    fun updateSuccessfulFADomains(faAuthDomain: RetryQueue<String>) {
        // Updates the list of successful domains

        val settings = getDomainsFromLocal()

        val faAuth = settings?.baseUrls?.faAuth ?: ArrayList()

        // Same replace-in-place as the web-page update, applied to faAuth.
        faAuth.clear()
        for (i in 0 until faAuthDomain.size()) {
            faAuth.add(faAuthDomain.next())
        }

        settings?.baseUrls?.faAuth = faAuth

        saveDomainsToLocal(settings)

        cachedDomains = settings
    }


        fun updateSuccessfulGatewayDomains(gatewayDomain: RetryQueue<String>) {
        // Updates the list of successful domains

        val settings = getDomainsFromLocal()
        val gateway = settings?.baseUrls?.gateway ?: ArrayList()

        // Same replace-in-place, applied to the gateway list, followed by saving it and updating
        // the cache.
        gateway.clear()
        for (i in 0 until gatewayDomain.size()) {
            gateway.add(gatewayDomain.next())
        }
        settings?.baseUrls?.gateway = gateway

        saveDomainsToLocal(settings)

        cachedDomains = settings
    }
}
