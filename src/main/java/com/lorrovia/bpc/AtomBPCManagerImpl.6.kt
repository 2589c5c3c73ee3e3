package com.lorrovia.bpc

import android.content.Context
import androidx.annotation.Keep
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.exceptions.AtomValidationException
import com.lorrovia.core.iService.IAuthenticationService
import com.lorrovia.core.models.AtomConfiguration
import com.lorrovia.core.models.Channel
import com.lorrovia.core.models.City
import com.lorrovia.core.models.Country
import com.lorrovia.core.models.Group
import com.lorrovia.core.models.Protocol
import com.garvefen.core.errors.Errors
import com.garvefen.core.iService.IApiUrlService
import com.garvefen.core.iService.IChannelsService
import com.garvefen.core.iService.ICityService
import com.garvefen.core.iService.ICountryService
import com.garvefen.core.iService.IGroupService
import com.garvefen.core.iService.ILocalDataService
import com.garvefen.core.iService.IPackagesService
import com.garvefen.core.iService.IProtocolService
import com.garvefen.core.models.BpcIApiUrlModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import manager.BaseBpcManager
import org.koin.core.KoinComponent
import org.koin.core.context.loadKoinModules
import org.koin.core.inject
import org.koin.dsl.module
import java.io.File
import java.io.FileOutputStream

/**
 * The Koin-injected properties below are resolved lazily on first access. That lets the init block
 * run initializeCoreManager before any of them is looked up.
 */
class AtomBPCManagerImpl(context: Context) : AtomBPCManager,
    BaseBpcManager() {

    val countryService: ICountryService by inject()

    val cityService: ICityService by inject()

    val channelsService: IChannelsService by inject()

    val groupService: IGroupService by inject()

    val packagesService: IPackagesService by inject()

    /**
     * Inside init, the name context still means the constructor parameter. In the methods it means
     * this Koin-injected Context instead.
     */
    val context: Context by inject()

    val protocolService: IProtocolService by inject()

    init {

        //initialize the core manager to use the required services from the core
        initializeCoreManager(context)

    }


    val timeoutMillis: Long = 700

    @Keep
    companion object : KoinComponent {
        private val iCountryService: ICountryService by inject()
        val localDataService: ILocalDataService by inject()

        private val authService: IAuthenticationService by inject()
        val apiUrlService: IApiUrlService by inject()
        private var dbExists = false

        /**
         * Shared instance read by initialize. Passing null to setInstance makes the next
         * initialize call build a new one.
         */
        private var instance: AtomBPCManagerImpl? = null

        fun setInstance(result: AtomBPCManagerImpl?) {
            instance = result
        }

        fun getInstance(): AtomBPCManagerImpl? {
            return instance
        }

        // Function that will return the realm db file size
        fun getRealmDbFileSize(context: Context?): Long {
            try {
                // With a null context the parent directory is null, so the path resolves to
                // "/bpc.realm" by itself.
                val realmDbFile = File(context?.getFilesDir(), "/bpc.realm")
                if (realmDbFile.exists()) {

                    // For a plain file, walkTopDown yields only that file. The total is divided
                    // down to whole mebibytes and truncated, so 921600 bytes becomes 921600 /
                    // 1048576 = 0.
                    return realmDbFile.walkTopDown().map { it.length() }
                            .sum() / (1024 * 1024)
                }
            } catch (e: java.lang.Exception) {
                // Any failure here falls through to return 0. A missing file also returns 0, and
                // callers treat 0 as "copy the bundled database".
                e.localizedMessage
            }
            return 0
        }

        /**
         * Builds a new manager each time and never stores it through setInstance. The caller gets
         * it back, and Koin also serves it as AtomBPCManager.
         */
        internal suspend fun getBpcInstance(
            context: Context,
            atomConfiguration: AtomConfiguration,
        ): AtomBPCManager {

            val instance = AtomBPCManagerImpl(context)
            instance.atomConfig = atomConfiguration
            instance.apiUrlModel = BpcIApiUrlModel()
            // The access token is requested before the Koin module is loaded. The registered
            // instance has already run that request.
            instance.getAccessToken()

            loadKoinModules(
                module {
                    single<AtomBPCManager> { instance }
                }
            )

            return instance
        }

        /**
         * Only the first call validates and builds anything. Later calls return the stored
         * instance and ignore their arguments, including an empty secret key.
         */
        @Throws(AtomValidationException::class)
        fun initialize(
            context: Context,
            atomConfiguration: AtomConfiguration,
        ): AtomBPCManager? {
            if (getInstance() != null)
                return getInstance()

            // An empty secret key stops initialization before any instance is stored, so a later
            // call can retry.
            if (atomConfiguration.secretKey.isEmpty())
                throw AtomValidationException(
                    Errors.AtomErrorCodes.empty_Secret_Key_5001,
                    Errors.getAtomErrorMessage(Errors.AtomErrorCodes.empty_Secret_Key_5001),
                    null
                )

            // The instance is published before the database checks and the background refresh.
            // getInstance() already returns it while those steps run.
            setInstance(AtomBPCManagerImpl(context).apply {
                this.atomConfig = atomConfiguration
            })

            dbExists = iCountryService.isDbExist()

            //if db is not exist on local then copy from assets
            try {
                // The bundled database is copied when no database exists or when the file measures
                // under 1 MiB after truncation. A copy failure is ignored and initialization
                // continues.
                if (!dbExists || getRealmDbFileSize(getInstance()?.context) < 1)
                    getInstance()?.copyRealmFromAssets()
            } catch (e: Exception) {
                //ignore
            }

            // This launch is not awaited. initialize returns while the local data merge and the
            // token refresh are still running on an IO thread.
            CoroutineScope(Dispatchers.IO).launch {

                // async followed straight by await gives no parallelism. It is the same as calling
                // getLocalDataFile directly on this coroutine.
                val deferred = async(Dispatchers.IO) {
                    getInstance()?.getLocalDataFile()
                }
                val bpcLocalData = deferred.await()

                // A null result from getLocalDataFile turns every list into an empty one. None of
                // the writes below then happen.
                val addCountries = bpcLocalData?.countries ?: emptyList()
                val deleteCountriesIds = bpcLocalData?.deleteCountries ?: emptyList()

                val addCities = bpcLocalData?.cities ?: emptyList()
                val deleteCitiesIds = bpcLocalData?.deleteCities ?: emptyList()

                val updatePackages = bpcLocalData?.packages ?: emptyList()

                val addChannels = bpcLocalData?.channels ?: emptyList()
                val deleteChannelsIds = bpcLocalData?.deleteChannels ?: emptyList()

                val addGroups = bpcLocalData?.groups ?: emptyList()

                val addProtocols = bpcLocalData?.protocols ?: emptyList()

                // Countries and cities go through one updateBpcData call. The delete id lists are
                // passed through the updatedCountries and updatedCities parameters.
                if (addCountries.isNotEmpty() || deleteCountriesIds.isNotEmpty() || addCities.isNotEmpty() || deleteCitiesIds.isNotEmpty())
                    localDataService.updateBpcData(
                        addCountries = addCountries,
                        updatedCountries = deleteCountriesIds,
                        addCities = addCities,
                        updatedCities = deleteCitiesIds
                    )
                if (updatePackages.isNotEmpty()) {
                    localDataService.savePackages(updatePackages)
                }

                // Channels use a separate updateBpcData call, made after packages are saved. It
                // only runs when there is something to add or delete.
                if (addChannels.isNotEmpty() || deleteChannelsIds.isNotEmpty())
                    localDataService.updateBpcData(
                        addChannels = addChannels,
                        updatedChannels = deleteChannelsIds
                    )

                if (addGroups.isNotEmpty())
                    localDataService.saveGroups(addGroups)

                if (addProtocols.isNotEmpty())
                    localDataService.saveProtocols(addProtocols)

                // The API URL is fetched and saved only when updateToken returns non-null. A null
                // URL leaves the stored one unchanged.
                authService.updateToken()?.let {
                    apiUrlService.getApiUrl()?.let {
                        localDataService.saveApiUrl(it)
                    }
                }
            }

            return getInstance()
        }

    }

    // Get copy realm DB from assets to files dir
    private fun copyRealmFromAssets() {
        try {
            val inputStream = context.assets.open("bpc.realm")
            // An asset with no bytes available leaves any existing database file as it is.
            if (inputStream.available() <= 0) {
                return
            }

            // An existing file at this path is truncated and overwritten.
            val realmFile = File(context.filesDir.getAbsolutePath() + ("/bpc.realm"))
            var realmFileOutputStream = FileOutputStream(realmFile)
            realmFileOutputStream.use { fileOutput ->
                inputStream.use { input ->
                    val buffer = ByteArray(8192)
                    // read returns -1 at end of stream. Any non-negative count, including 0, is
                    // written and the loop reads again.
                    var length = input.read(buffer)
                    while (length >= 0) {
                        fileOutput.write(buffer, 0, length)
                        length = input.read(buffer)
                    }
                }
            }
        } catch (e: Exception) {
            // copy failures are ignored
        }
    }




    /**
     * Every query below follows this pattern. It launches on a new IO scope and returns at once,
     * and both callbacks run on an IO thread, not the caller's. Only AtomException reaches the
     * exception callback. Any other throwable ends the coroutine without invoking either callback.
     */
    override fun getCountries(response: (List<Country>) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(countryService.getCountries())
            } catch (e: AtomException) {
                exception(e)
            }
        }
    }

    override fun getCountry(countrySlug: String, response: (Country?) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(countryService.getCountry(countrySlug))
            } catch (e: AtomException) {
                exception(e)
            }
        }
    }

    override fun getCities(response: (List<City>) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(cityService.getCities())
            } catch (e: AtomException) {
                exception(e)
            }
        }
    }

    override fun getCity(cityId: Int, response: (City?) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(cityService.getCity(cityId))
            } catch (e: AtomException) {
                exception(e)
            }
        }
    }

    override fun getChannels(response: (List<Channel>) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(channelsService.getChannels())
            } catch (e: AtomException) {
                exception(e)
            }
        }
    }

    override fun getChannel(channelId: Int, response: (Channel?) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(channelsService.getChannel(channelId))
            } catch (e: AtomException) {
                exception(e)
            }
        }
    }

    override fun getGroups(response: (List<Group>) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(groupService.getGroups())
            } catch (e: AtomException) {
                exception(e)
            }
        }
    }

    /**
     * response takes a non-null Group. A missing group can only surface as an AtomException from
     * groupService.
     */
    override fun getGroup(groupId: String, response: (Group) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(groupService.getGroup(groupId))
            } catch (e: AtomException) {
                exception(e)
            }
        }
    }

    override fun getPackages(response: (List<com.lorrovia.core.models.Package>) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(packagesService.getPackages())
            } catch (e: AtomException) {
                exception(e)
            }
        }

    }

    override fun getPackage(packageId: String, response: (com.lorrovia.core.models.Package?) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(packagesService.getPackage(packageId))
            } catch (e: AtomException) {
                exception(e)
            }
        }

    }

    override fun getProtocols(response: (List<Protocol>) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(protocolService.getProtocols())
            } catch (e: AtomException) {
                exception(e)
            }
        }

    }

    override fun getProtocol(protocolSlug: String, response: (Protocol?) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(protocolService.getProtocol(protocolSlug))
            } catch (e: AtomException) {
                exception(e)
            }
        }
    }

    override fun getVirtualCountries(response: (List<Country>) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(countryService.getVirtualCountries())
            } catch (e: AtomException) {
                exception(e)
            }
        }
    }

    override fun getPhysicalCountries(response: (List<Country>) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(countryService.getPhysicalCountries())
            } catch (e: AtomException) {
                exception(e)
            }
        }
    }

    override fun getCountriesByPackage(objectOfPackage: com.lorrovia.core.models.Package, response: (List<Country>) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(countryService.getCountriesByPackage(objectOfPackage))
            } catch (e: AtomException) {
                exception(e)
            }
        }
    }

    override fun getCountriesByPackageAndProtocol(objectOfPackage: com.lorrovia.core.models.Package, objectOfProtocol: Protocol, response: (List<Country>) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(countryService.getCountriesByPackageAndProtocol(objectOfPackage, objectOfProtocol))
            } catch (e: AtomException) {
                exception(e)
            }
        }
    }

    override fun getCountriesByPackageAndGroup(objectOfPackage: com.lorrovia.core.models.Package, objectOfGroup: Group, response: (List<Country>) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(countryService.getCountriesByPackageAndGroup(objectOfPackage, objectOfGroup))
            } catch (e: AtomException) {
                exception(e)
            }
        }
    }

    /**
     * optionEnabled is passed straight through to the country service. It is the only query here
     * with an extra flag after the callbacks.
     */
    override fun getCountriesByProtocol(objectOfProtocol: Protocol, response: (List<Country>) -> Unit, exception: (AtomException) -> Unit, optionEnabled: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(countryService.getCountriesByProtocol(objectOfProtocol, optionEnabled))
            } catch (e: AtomException) {
                exception(e)
            }
        }
    }
    override fun getCountriesByGroup(objectOfGroup: Group, response: (List<Country>) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(countryService.getCountriesByGroup(objectOfGroup))
            } catch (e: AtomException) {
                exception(e)
            }
        }
    }
    override fun getChannelsByPackage(objectOfPackage: com.lorrovia.core.models.Package, response: (List<Channel>) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(channelsService.getChannelsByPackage(objectOfPackage))
            } catch (e: AtomException) {
                exception(e)
            }
        }
    }

    override fun getChannelsByPackageAndProtocols(objectOfPackage: com.lorrovia.core.models.Package, objectOfProtocol: Protocol, response: (List<Channel>) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(channelsService.getChannelsByPackageAndProtocol(objectOfPackage, objectOfProtocol))
            } catch (e: AtomException) {
                exception(e)
            }

        }
    }

    override fun getChannelsByPackageAndGroup(objectOfPackage: com.lorrovia.core.models.Package, objectOfGroup: Group, response: (List<Channel>) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(channelsService.getChannelsByPackageAndGroup(objectOfPackage, objectOfGroup))
            } catch (e: AtomException) {
                exception(e)
            }
        }
    }

    override fun getChannelsByProtocol(objectOfProtocol: Protocol, response: (List<Channel>) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(channelsService.getChannelsByProtocol(objectOfProtocol))
            } catch (e: AtomException) {
                exception(e)
            }

        }
    }

    override fun getChannelsByGroup(objectOfGroup: Group, response: (List<Channel>) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(channelsService.getChannelsByGroup(objectOfGroup))
            } catch (e: AtomException) {
                exception(e)
            }
        }
    }

    override fun getChannelsBySlug(slug: String, response: (List<Channel>) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(channelsService.getChannelsBySlug(slug))
            } catch (e: AtomException) {
                exception(e)
            }
        }
    }

    override fun getProtocolsByGroup(objectOfGroup: Group, response: (List<Protocol>) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(protocolService.getProtocolsByGroup(objectOfGroup))
            } catch (e: AtomException) {
                exception(e)
            }
        }
    }

    override fun getProtocolsByPackage(objectOfPackage: com.lorrovia.core.models.Package, response: (List<Protocol>) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(protocolService.getProtocolsByPackage(objectOfPackage))
            } catch (e: AtomException) {
                exception(e)
            }
        }
    }

    override fun getProtocolsByPackageAndGroup(objectOfPackage: com.lorrovia.core.models.Package, objectOfGroup: Group, response: (List<Protocol>) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(protocolService.getProtocolsByPackageAndGroup(objectOfPackage, objectOfGroup))
            } catch (e: AtomException) {
                exception(e)
            }
        }
    }

    override fun getPackagesByGroup(objectOfGroup: Group, response: (List<com.lorrovia.core.models.Package>) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(packagesService.getPackagesByGroup(objectOfGroup))
            } catch (e: AtomException) {
                exception(e)
            }
        }
    }

    override fun getCitiesByCountry(objectOfCountry: Country, response: (List<City>) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(cityService.getCitiesByCountry(objectOfCountry))
            } catch (e: AtomException) {
                exception(e)
            }
        }
    }

    override fun getCitiesByProtocol(objectOfProtocol: Protocol, response: (List<City>) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(cityService.getCitiesByProtocol(objectOfProtocol))
            } catch (e: AtomException) {
                exception(e)
            }
        }
    }

    override fun getCitiesByGroup(objectOfGroup: Group, response: (List<City>) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(cityService.getCitiesByGroup(objectOfGroup))
            } catch (e: AtomException) {
                exception(e)
            }
        }
    }

    override fun getCitiesByPackage(objectOfPackage: com.lorrovia.core.models.Package, response: (List<City>) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(cityService.getCitiesByPackage(objectOfPackage))
            } catch (e: AtomException) {
                exception(e)
            }
        }
    }

    override fun getCitiesByPackageAndProtocol(objectOfPackage: com.lorrovia.core.models.Package, objectOfProtocol: Protocol, response: (List<City>) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(cityService.getCitiesByPackageAndProtocol(objectOfPackage, objectOfProtocol))
            } catch (e: AtomException) {
                exception(e)
            }

        }
    }

    override fun getCitiesByPackageAndGroup(objectOfPackage: com.lorrovia.core.models.Package, objectOfGroup: Group, response: (List<City>) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(cityService.getCitiesByPackageAndGroup(objectOfPackage, objectOfGroup))
            } catch (e: AtomException) {
                exception(e)
            }
        }
    }



}
