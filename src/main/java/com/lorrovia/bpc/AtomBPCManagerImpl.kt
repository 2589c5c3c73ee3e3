/*
 * Serves inventory lookups (countries, cities, channels, groups, packages and protocols) to
 * callback-style callers, and bootstraps the local inventory those lookups read. The companion's
 * initialize validates the configuration, stores one instance in a static slot, copies the bundled
 * Realm file into app storage when needed, and starts a background sync. That sync loads API urls,
 * fetches an access token, then either refreshes the inventory and registers Koin modules or falls
 * back to an S3 inventory. Each query launches a fresh coroutine, calls one injected service and
 * hands back either the result or the AtomException. Some queries retry once after timeoutMillis
 * when the list is empty and report error 7210 if it is still empty.
 */
package com.lorrovia.bpc

import android.content.Context
import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import app.atom.AtomManager2
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.exceptions.AtomValidationException
import com.lorrovia.core.iService.IAuthenticationService
import com.lorrovia.core.models.AccessToken
import com.lorrovia.core.models.AtomConfiguration
import com.lorrovia.core.models.Channel
import com.lorrovia.core.models.City
import com.lorrovia.core.models.Country
import com.lorrovia.core.models.Group
import com.lorrovia.core.models.Package
import com.lorrovia.core.models.Protocol
import com.garvefen.core.errors.Errors
import com.garvefen.core.errors.Errors.AtomErrorCodes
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
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import java.io.File
import java.io.FileOutputStream

/**
 * The Koin-injected properties below are resolved lazily on first access (through
 * KoinJavaComponent, as AtomManager2 is no KoinComponent). That lets the init block
 * run initializeCoreManager before any of them is looked up.
 */
class AtomBPCManagerImpl(context: Context) : AtomBPCManager,
    AtomManager2() {

    val countryService: ICountryService by KoinJavaComponent.inject(ICountryService::class.java)

    val cityService: ICityService by KoinJavaComponent.inject(ICityService::class.java)

    val channelsService: IChannelsService by KoinJavaComponent.inject(IChannelsService::class.java)

    val groupService: IGroupService by KoinJavaComponent.inject(IGroupService::class.java)

    val packagesService: IPackagesService by KoinJavaComponent.inject(IPackagesService::class.java)

    /**
     * This Context comes from Koin, not from the constructor argument, which only reaches
     * initializeCoreManager. copyRealmFromAssets and the size check in initialize therefore use
     * whatever Context Koin provides.
     */
    val context: Context by KoinJavaComponent.inject(Context::class.java)

    val protocolService: IProtocolService by KoinJavaComponent.inject(IProtocolService::class.java)

    init {

        //initialize the core manager to use the required services from the core
        initializeCoreManager(context)

    }

    // Lifecycle-related dependency provided by Koin
    private val lifecycle: MutableLiveData<UpdateEvent> by KoinJavaComponent.inject(MutableLiveData::class.java)

    /**
     * This is the pause in milliseconds before the single retry in every empty-list retry path.
     * With a value of 700, a caller whose first and second fetches both come back empty waits at
     * least 0.7 s plus two service calls before getting 7210.
     */
    val timeoutMillis: Long = 700

    /**
     * The companion is itself a KoinComponent, so its `by inject()` properties resolve lazily from
     * the global Koin context on first access. Koin must already define them when initialize first
     * reads iCountryService.
     */
    @Keep
    companion object : KoinComponent {
        /**
         * This is read only once, in initialize, to learn whether the local database already
         * exists.
         */
        private val iCountryService: ICountryService by inject()
        /**
         * The background sync uses this both for the S3 fallback and for saveOrUpdateInventory
         * after a successful token fetch.
         */
        val localDataService: ILocalDataService by inject()

        private val authService: IAuthenticationService by inject()
        /**
         * This holds the API url list and the last successful url. initialize reads from it first
         * and writes back to it once an access token has been obtained.
         */
        val apiUrlService: IApiUrlService by inject()
        /**
         * This caches the result of isDbExist from the most recent initialize call that got past
         * the singleton check.
         */
        private var dbExists = false

        /**
         * This is the single shared manager used by both initialize overloads and by
         * ManagerModuleDefinition. It stays null until initialize stores an instance.
         */
        private var instance: AtomBPCManagerImpl? = null

        /**
         * This overwrites the slot with no checks. Passing null clears it, so the next initialize
         * call builds and validates a new instance.
         */
        fun setInstance(result: AtomBPCManagerImpl?) {
            instance = result
        }

        fun getInstance(): AtomBPCManagerImpl? {
            return instance
        }

        // Function that will return the realm db file size
        fun getRealmDbFileSize(context: Context?): Long {
            try {
                val realmDbFile = File(context?.getFilesDir(), "/bpc.realm")
                if (realmDbFile.exists()) {

                    // walkTopDown on a regular file yields just that file, so this is its length
                    // in bytes. Integer division turns it into whole megabytes. For example,
                    // 3,500,000 bytes gives 3 and 900,000 bytes gives 0.
                    return realmDbFile.walkTopDown().map { it.length() }
                            .sum() / (1024 * 1024)
                }
            } catch (e: java.lang.Exception) {
                e.localizedMessage
            }
            // A missing file and any exception both give 0. initialize treats that the same as a
            // file under 1 MB and copies from assets.
            return 0
        }

        /**
         * This builds a separate instance that is never put in the companion slot, so
         * getInstance() is unaffected. It resets apiUrlModel and fetches a token before binding
         * the instance as AtomBPCManager in Koin.
         */
        internal suspend fun getBpcInstance(
            context: Context,
            atomConfiguration: AtomConfiguration,
        ): AtomBPCManager {

            val instance = AtomBPCManagerImpl(context)
            instance.atomConfig = atomConfiguration
            instance.apiUrlModel = BpcIApiUrlModel()
            // If the token fetch throws, the exception propagates and the Koin module below is
            // never loaded.
            instance.getAccessToken()

            // The module is loaded only after the token call returns, so Koin resolves
            // AtomBPCManager to this instance only on success.
            loadKoinModules(
                module {
                    single<AtomBPCManager> { instance }
                }
            )

            return instance
        }

        @Throws(AtomValidationException::class)
        fun initialize(
            context: Context,
            atomConfiguration: AtomConfiguration,
        ): AtomBPCManager? {
            // A second call returns the stored instance unchanged. It ignores the new context and
            // configuration and skips the secret key check.
            if (getInstance() != null)
                return getInstance()

            // A configuration with an empty secretKey is rejected with 5001 before any instance is
            // stored or any background work starts.
            if (atomConfiguration.secretKey.isEmpty())
                throw AtomValidationException(
                    Errors.AtomErrorCodes.empty_Secret_Key_5001,
                    Errors.getAtomErrorMessage(Errors.AtomErrorCodes.empty_Secret_Key_5001),
                    null
                )

            // The instance is stored before the database check because the size check below reads
            // the Context through getInstance().
            setInstance(AtomBPCManagerImpl(context).apply {
                this.atomConfig = atomConfiguration
            })

            // If this throws, the exception leaves initialize, even though the instance is already
            // stored.
            dbExists = iCountryService.isDbExist()

            //if db is not exist on local then copy from assets
            try {
                // The copy runs when no database exists or when the file is below 1 whole MB. For
                // example, a 900 KB file reads as size 0 and is overwritten from assets.
                if (!dbExists || getRealmDbFileSize(getInstance()?.context) < 1)
                    getInstance()?.copyRealmFromAssets()
            } catch (e: Exception) {
                //ignore
            }

            // This launch is not awaited. initialize returns while the inventory sync (API urls,
            // access token, inventory, S3 fallback) is still running on an IO thread.
            CoroutineScope(Dispatchers.IO).launch {
                // This resolves to the zero-argument suspend initialize below, not to this
                // overload.
                initialize()
            }

            return getInstance()
        }


		/**
		 * coroutineScope lets the suspend calls run in order and lets `return@coroutineScope` end
		 * the whole sync early. Only the catches shown here absorb failures.
		 */
		internal suspend fun initialize(): Unit = coroutineScope {
			try {
				// When apiUrlModel cannot be read from the database, it falls back to an empty
				// BpcIApiUrlModel, so later steps still have a model.
				getInstance()?.apiUrlModel = apiUrlService.getApiUrlsFromDb()
			} catch (ex: Exception) {
				getInstance()?.apiUrlModel = BpcIApiUrlModel()
			}
			
			try {
				// A failure here leaves activeUrl at its previous value and the sync continues.
				getInstance()?.activeUrl = apiUrlService.getLastSuccessfulUrl()
			} catch (ex: Exception) {
				ex.printStackTrace()
			}
			
			// accessToken stays null when getInstance() is null. The steps after the token fetch
			// still run in that case but skip the reseller url refresh.
			var accessToken: AccessToken?
			try {
				// Only AtomException ends the sync here. Any other exception type is not caught by
				// this try.
				accessToken = getInstance()?.getAccessToken()
			} catch (ex: AtomException) {
				ex.printStackTrace()
				// error code 5003 skips the fallback to the S3 inventory
				if (ex.errorCode == 5003) {
					return@coroutineScope
				} else {
					try {
						// After the fallback, the sync returns without saving the active url,
						// loading ManagerModuleDefinition or calling saveOrUpdateInventory.
						localDataService.saveDataInDatabase(localDataService.getInventoryFromS3Server())
					} catch (ex: Exception) {
						ex.printStackTrace()
					}
					return@coroutineScope
				}
			}
			
			// Any exception from module loading or the inventory update stops the remaining steps
			// and is only printed.
			try {
				try {
					// The active url is persisted only on this path, that is, only after
					// getAccessToken returned without an AtomException.
					getInstance()?.activeUrl?.also {
						apiUrlService.saveLastSuccessfulUrl(it)
					}
				} catch (ex: Exception) {
					// a failed save of the last successful url is ignored
				}
				
				// The manager and its apiUrlModel are bound in Koin before the inventory update
				// runs. Koin single definitions read getInstance() when they are first resolved,
				// not here.
				loadKoinModules(module(moduleDeclaration = ManagerModuleDefinition))
				localDataService.saveOrUpdateInventory()
				
				// A null token or a null resellerUid skips the server url refresh entirely.
				accessToken?.resellerUid?.also {
					try {
						// A null response keeps the model loaded earlier from the database or the
						// empty fallback.
						apiUrlService.getApiUrlsFromServer(it)?.let { model ->
							getInstance()?.apiUrlModel = model
						}
						// This runs even when the server returned null, binding the current model.
						// If getApiUrlsFromServer throws, this module is not loaded.
						loadKoinModules(module(moduleDeclaration = ApiUrlModelModuleDefinition))
					} catch (ex: Exception) {
						ex.printStackTrace()
					}
				}
			} catch (ex: Exception) {
				ex.printStackTrace()
			}
		}
		
		/**
		 * This binds the given impl and its apiUrlModel. The lambda reads apiUrlModel when Koin
		 * first creates that single, not when the module is built.
		 */
		fun BpcModuleDefinition(impl: AtomBPCManagerImpl): Module.() -> Unit = {
			single { impl }
			single { impl.apiUrlModel }
		}
		
		/**
		 * This returns the file's length in bytes, with no unit conversion, unlike
		 * getRealmDbFileSize.
		 */
		val LocalDataReader: (File) -> Long = {
			it.length()
		}
		
		/**
		 * The definition yields a nullable model and reads getInstance() lazily, so it reflects
		 * whatever instance is stored when it is first resolved.
		 */
		val ApiUrlModelModuleDefinition: Module.() -> Unit = {
			single { getInstance()?.apiUrlModel }
		}
		
		/**
		 * Both singles are nullable, and both read the companion slot at first resolution. If the
		 * slot is null then, Koin holds null for them.
		 */
		val ManagerModuleDefinition: Module.() -> Unit = {
			single { getInstance() }
			single { getInstance()?.apiUrlModel }
		}
    }


    // Get copy realm DB from assets to files dir
    private fun copyRealmFromAssets() {
        // Every failure, from opening the asset to writing the file, is swallowed. initialize then
        // continues with whatever file is on disk.
        try {
            val inputStream = context.assets.open("bpc.realm")
            // An asset that reports no available bytes leaves the existing file untouched.
            if (inputStream.available() <= 0) {
                return
            }

            // Opening a FileOutputStream on this path truncates any existing bpc.realm before
            // copying.
            val realmFile = File(context.filesDir.getAbsolutePath() + ("/bpc.realm"))
            var realmFileOutputStream = FileOutputStream(realmFile)
            // The nested use blocks close both streams in turn, whether the loop finishes or
            // throws.
            realmFileOutputStream.use { fileOutput ->
                inputStream.use { input ->
                    val buffer = ByteArray(8192)
                    // InputStream.read returns -1 only at end of stream. Each chunk of up to 8192
                    // bytes is written with its actual length, so a short last read writes only
                    // the bytes read.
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
     * Each query follows this shape. It runs the service call on an IO thread and invokes response
     * or exception on that same thread. Only AtomException is routed to the exception callback.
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

    override fun getCountry(countrySlug: String, response: (Country) -> Unit, exception: (AtomException) -> Unit) {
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

    override fun getCity(cityId: Int, response: (City) -> Unit, exception: (AtomException) -> Unit) {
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

    override fun getChannel(channelId: Int, response: (Channel) -> Unit, exception: (AtomException) -> Unit) {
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

    override fun getGroup(groupId: String, response: (Group) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(groupService.getGroup(groupId))
            } catch (e: AtomException) {
                exception(e)
            }
        }
    }

    /**
     * Package is written fully qualified in these signatures, while getProtocolsByPackage and
     * others use the imported name for the same type.
     */
    override fun getPackages(response: (List<com.lorrovia.core.models.Package>) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(packagesService.getPackages())
            } catch (e: AtomException) {
                exception(e)
            }
        }

    }

    override fun getPackage(packageId: String, response: (com.lorrovia.core.models.Package) -> Unit, exception: (AtomException) -> Unit) {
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

    override fun getProtocol(protocolSlug: String, response: (Protocol) -> Unit, exception: (AtomException) -> Unit) {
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


    /**
     * A null package id or protocol becomes an empty string, so the service is queried with ""
     * rather than failing validation here.
     */
    override fun getCountriesByPackageAndProtocol(objectOfPackage: com.lorrovia.core.models.Package, objectOfProtocol: Protocol, response: (List<Country>) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(countryService.getCountriesByPackageAndProtocol(objectOfPackage.id.orEmpty(), objectOfProtocol.protocol.orEmpty()))
            } catch (e: AtomException) {
                exception(e)
            }
        }
    }

    override fun getCountriesByPackageAndGroup(objectOfPackage: com.lorrovia.core.models.Package, objectOfGroup: Group, response: (List<Country>) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(countryService.getCountriesByPackageAndGroup(objectOfPackage.id.orEmpty(), objectOfGroup.id.orEmpty()))
            } catch (e: AtomException) {
                exception(e)
            }
        }
    }

    /**
     * optionEnabled is passed through to the service unchanged.
     */
    override fun getCountriesByProtocol(objectOfProtocol: Protocol, response: (List<Country>) -> Unit, exception: (AtomException) -> Unit, optionEnabled: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(countryService.getCountriesByProtocol(objectOfProtocol.protocol.orEmpty(), optionEnabled))
            } catch (e: AtomException) {
                exception(e)
            }
        }
    }
    override fun getChannelsByPackage(objectOfPackage: com.lorrovia.core.models.Package, response: (List<Channel>) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(channelsService.getChannelsByPackage(objectOfPackage.id.orEmpty()))
            } catch (e: AtomException) {
                exception(e)
            }
        }
    }

    override fun getChannelsByPackageAndProtocols(objectOfPackage: com.lorrovia.core.models.Package, objectOfProtocol: Protocol, response: (List<Channel>) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(channelsService.getChannelsByPackageAndProtocol(objectOfPackage.id.orEmpty(), objectOfProtocol.protocol.orEmpty()))
            } catch (e: AtomException) {
                exception(e)
            }

        }
    }

    override fun getChannelsByPackageAndGroup(objectOfPackage: com.lorrovia.core.models.Package, objectOfGroup: Group, response: (List<Channel>) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(channelsService.getChannelsByPackageAndGroup(objectOfPackage.id.orEmpty(), objectOfGroup.id.orEmpty()))
            } catch (e: AtomException) {
                exception(e)
            }
        }
    }


    override fun getChannelsByGroup(objectOfGroup: Group, response: (List<Channel>) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(channelsService.getChannelsByGroup(objectOfGroup.id.orEmpty()))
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
                response(protocolService.getProtocolsByGroup(objectOfGroup.id.orEmpty()))
            } catch (e: AtomException) {
                exception(e)
            }
        }
    }


    override fun getProtocolsByPackageAndGroup(objectOfPackage: com.lorrovia.core.models.Package, objectOfGroup: Group, response: (List<Protocol>) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(protocolService.getProtocolsByPackageAndGroup(objectOfPackage.id.orEmpty(), objectOfGroup.id.orEmpty()))
            } catch (e: AtomException) {
                exception(e)
            }
        }
    }

    override fun getPackagesByGroup(objectOfGroup: Group, response: (List<com.lorrovia.core.models.Package>) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(packagesService.getPackagesByGroup(objectOfGroup.id.orEmpty()))
            } catch (e: AtomException) {
                exception(e)
            }
        }
    }

    override fun getCitiesByCountry(objectOfCountry: Country, response: (List<City>) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Cities are looked up by the country's country field, not by an id.
                response(cityService.getCitiesByCountry(objectOfCountry.country.orEmpty()))
            } catch (e: AtomException) {
                exception(e)
            }
        }
    }

    override fun getCitiesByProtocol(objectOfProtocol: Protocol, response: (List<City>) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(cityService.getCitiesByProtocol(objectOfProtocol.protocol.orEmpty()))
            } catch (e: AtomException) {
                exception(e)
            }
        }
    }

    override fun getCitiesByGroup(objectOfGroup: Group, response: (List<City>) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(cityService.getCitiesByGroup(objectOfGroup.id.orEmpty()))
            } catch (e: AtomException) {
                exception(e)
            }
        }
    }

    override fun getCitiesByPackage(objectOfPackage: com.lorrovia.core.models.Package, response: (List<City>) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(cityService.getCitiesByPackage(objectOfPackage.id.orEmpty()))
            } catch (e: AtomException) {
                exception(e)
            }
        }
    }

    override fun getCitiesByPackageAndProtocol(objectOfPackage: com.lorrovia.core.models.Package, objectOfProtocol: Protocol, response: (List<City>) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(cityService.getCitiesByPackageAndProtocol(objectOfPackage.id.orEmpty(), objectOfProtocol.protocol.orEmpty()))
            } catch (e: AtomException) {
                exception(e)
            }

        }
    }

    override fun getCitiesByPackageAndGroup(objectOfPackage: com.lorrovia.core.models.Package, objectOfGroup: Group, response: (List<City>) -> Unit, exception: (AtomException) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                response(cityService.getCitiesByPackageAndGroup(objectOfGroup.id.orEmpty(), objectOfPackage.id.orEmpty()))
            } catch (e: AtomException) {
                exception(e)
            }
        }
    }

    /**
     * Unlike most queries, this one validates the id, retries once on an empty list, and runs its
     * coroutine on the main dispatcher. The service call therefore starts on the main thread.
     */
    override fun getProtocolsByPackage(
        protocolPackage: Package, onSuccess: (List<Protocol>) -> Unit, onError: (AtomException) -> Unit
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // A null or empty package id is reported as 7208 without calling the service.
                if (protocolPackage.id.isNullOrEmpty()) {
                    onError(
                        AtomException(
                            AtomErrorCodes.Object_Is_Not_Validated_7208,
                            Errors.getAtomErrorMessage(AtomErrorCodes.Object_Is_Not_Validated_7208)
                        )
                    )
                    return@launch
                }

                // The id is read again here. If it were null at this point, the let body would be
                // skipped and no callback would run.
                protocolPackage.id?.let { packageId ->
                    var protocols = protocolService.getProtocolsByPackage(packageId)
                    // An empty list gets one retry after timeoutMillis, and a second empty result
                    // fails with 7210.
                    if (protocols.isEmpty()) {
                        // Try again after a timeout
                        delay(timeoutMillis)
                        protocols = protocolService.getProtocolsByPackage(packageId)
                        if (protocols.isEmpty()) {
                            onError(
                                AtomException(
                                    AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210,
                                    " - getProtocolsByPackage${Errors.getAtomErrorMessage(AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210)}"
                                )
                            )
                            return@launch
                        }
                    }
                    // The coroutine already runs on Main, so this switch keeps the success
                    // callback on the main thread as well.
                    withContext(Dispatchers.Main) {
                        onSuccess(protocols)
                    }
                }
            } catch (e: com.lorrovia.core.exceptions.AtomException) {
                withContext(Dispatchers.Main) {
                    onError(e)
                }
            }
        }
    }

    /**
     * This has no input validation. A null protocol name reaches the service as an empty string.
     */
    override fun getChannelsByProtocol(
        protocol: Protocol,
        onSuccess: (List<Channel>) -> Unit,
        onError: (AtomException) -> Unit,
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // Like getProtocolsByPackage, this coroutine starts on Main, so the first service
                // call and the retry both start on the main thread. delay suspends rather than
                // blocking it.
                var channels = channelsService.getChannelsByProtocol(protocol.protocol.orEmpty())

                if (channels.isEmpty()) {
                    // Try again after a timeout
                    delay(timeoutMillis)
                    channels = channelsService.getChannelsByProtocol(protocol.protocol.orEmpty())
                    // If the second fetch is empty too, the error is 7210 with the method name
                    // prefixed to the message.
                    if (channels.isEmpty()) {
                        onError(
                            AtomException(
                                AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210,
                                " - getChannelsByProtocol${
                                    Errors.getAtomErrorMessage(
                                        AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210
                                    )
                                }"
                            )
                        )
                        return@launch
                    }
                }
                withContext(Dispatchers.Main) {
                    onSuccess(channels)
                }
            } catch (e: AtomException) {
                withContext(Dispatchers.Main) {
                    onError(e)
                }
            }
        }
    }


    /**
     * Fetches countries by package using an asynchronous coroutine.
     * - Validates the package ID
     * - Retries once after a delay if the result is empty
     * - Delivers the list and service errors on the main thread
     *
     * @param packageItem The package to query
     * @param successCallback Callback with the list of countries
     * @param errorCallback Callback for any errors
     */
    override fun getCountriesByPackage(
        packageItem: Package,
        successCallback: (List<Country>) -> Unit,
        errorCallback: (AtomException) -> Unit
    ) {
        // Asynchronous coroutine to fetch countries by package
        CoroutineScope(Dispatchers.IO).launch {
            // Only AtomException is caught. Validation and empty-list errors are delivered on the
            // IO thread, while results and service exceptions are switched to Main.
            try {
                val packageId = packageItem.id

                // Validate package ID
                if (packageId.isNullOrEmpty()) {
                    // Creates an AtomException indicating validation failure of the object 7208
                    val exc = AtomException(
                        Errors.AtomErrorCodes.Object_Is_Not_Validated_7208,
                        Errors.getAtomErrorMessage(Errors.AtomErrorCodes.Object_Is_Not_Validated_7208)
                    )
                    // This path calls the callback directly on the IO thread and makes no service
                    // call.
                    errorCallback(exc)
                } else {
                    // Attempt to fetch countries from the service
                    val result = countryService.getCountriesByPackage(packageId)

                    // Only an empty list triggers the single retry, so in the worst case the
                    // caller waits timeoutMillis plus two service calls before any callback runs.
                    if (result.isEmpty()) {
                        // Retry fetching after waiting
                        delay(timeoutMillis)
                        // The retry result replaces the first one. For example, an empty first
                        // call followed by three countries leads to success with those three after
                        // about 700 ms.
                        val refreshResult = countryService.getCountriesByPackage(packageId)

                        if (refreshResult.isEmpty()) {
                            // Returns error if there are no countries
                            val exc = AtomException(
                                Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210,
                                " - getCountriesByPackage" + Errors.getAtomErrorMessage(Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210)
                            )
                            // The 7210 message starts with " - getCountriesByPackage", so callers
                            // can tell which query produced it.
                            errorCallback(exc)
                        } else {
                            // Returns success if there are countries after retry
                            withContext(Dispatchers.Main) {
                                successCallback(refreshResult)
                            }
                        }
                    } else {
                        // Returns success if there are countries in the first try
                        withContext(Dispatchers.Main) {
                            successCallback(result)
                        }
                    }
                }
            } catch (e: AtomException) {
                withContext(Dispatchers.Main) {
                    errorCallback(e)
                }
            }
        }

    }


    /**
     * Fetches countries by group using an asynchronous coroutine.
     * - Validates the group ID
     * - Retries once after a delay if the result is empty
     * - Delivers the list and service errors on the main thread
     *
     * @param group The group to query
     * @param successCallback Callback with the list of countries
     * @param errorCallback Callback for any errors
     */
    override fun getCountriesByGroup(
        group: Group,
        successCallback: (List<Country>) -> Unit,
        errorCallback: (AtomException) -> Unit
    ) {
        // This follows the same structure as getCountriesByPackage: validation and 7210 errors go
        // out on the IO thread, results and service exceptions on Main.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val groupId = group.id

                // Validate group ID
                if (groupId.isNullOrEmpty()) {
                    // Creates an AtomException indicating validation failure of the object 7208
                    val exc = AtomException(
                        Errors.AtomErrorCodes.Object_Is_Not_Validated_7208,
                        Errors.getAtomErrorMessage(Errors.AtomErrorCodes.Object_Is_Not_Validated_7208)
                    )
                    // An empty or null group id skips the service call and reports 7208.
                    errorCallback(exc)
                } else {
                    // Attempt to fetch countries from the service
                    val result = countryService.getCountriesByGroup(groupId)

                    // An empty first result always costs a timeoutMillis wait before the retry.
                    if (result.isEmpty()) {
                        // Retry fetching after waiting
                        delay(timeoutMillis)
                        // The second fetch uses the same group id. Its result alone decides
                        // between success and 7210.
                        val refreshResult = countryService.getCountriesByGroup(groupId)

                        if (refreshResult.isEmpty()) {
                            // Returns error if there are no countries
                            val exc = AtomException(
                                Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210,
                                " - getCountriesByGroup" + Errors.getAtomErrorMessage(Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210)
                            )
                            errorCallback(exc)
                        } else {
                            // Returns success if there are countries after retry
                            withContext(Dispatchers.Main) {
                                successCallback(refreshResult)
                            }
                        }
                    } else {
                        // Returns success if there are countries in the first try
                        withContext(Dispatchers.Main) {
                            successCallback(result)
                        }
                    }
                }
            } catch (e: AtomException) {
                withContext(Dispatchers.Main) {
                    errorCallback(e)
                }
            }
        }
    }

    /**
     * This suspend helper runs in the caller's context. Its 7208 and 7210 errors are delivered
     * there, while the city list and service exceptions are switched to Main.
     */
    private suspend fun getCitiesByPackageAndProtocol(
        atomPackage: Package,
        protocol: Protocol,
        onError: (AtomException) -> Unit,
        onCities: (List<City>) -> Unit
    ) {
        try {
            if (atomPackage.id.isNullOrEmpty()) {
                onError(
                    AtomException(
                        Errors.AtomErrorCodes.Object_Is_Not_Validated_7208,
                        Errors.getAtomErrorMessage(
                            Errors.AtomErrorCodes.Object_Is_Not_Validated_7208
                        )
                    )
                )
                return
            }

            // The id is read a second time. If it were null here, the function would return
            // without calling any callback.
            val packageId = atomPackage.id ?: return
            // A null protocol name is sent as an empty string.
            var cities = cityService.getCitiesByPackageAndProtocol(packageId, protocol.protocol.orEmpty())

            // Retry once after a delay when the first fetch returns nothing
            if (cities.isEmpty()) {
                delay(timeoutMillis)
                cities = cityService.getCitiesByPackageAndProtocol(packageId, protocol.protocol.orEmpty())
            }

            // The check runs after the optional retry, so it sees the retried list whenever the
            // first one was empty.
            if (cities.isEmpty()) {
                onError(
                    AtomException(
                        Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210,
                        " - getCitiesByPackageAndProtocol" + Errors.getAtomErrorMessage(
                            Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210
                        )
                    )
                )
                return
            }
            withContext(Dispatchers.Main) {
                onCities(cities)
            }
        } catch (ex: AtomException) {
            withContext(Dispatchers.Main) {
                onError(ex)
            }
        }
    }

    /**
     * This is the same retry and delivery pattern as the package-and-protocol helper, without any
     * validation step.
     */
    private suspend fun getCitiesByProtocol(
        protocol: Protocol,
        onError: (AtomException) -> Unit,
        onCities: (List<City>) -> Unit
    ) {
        try {
            var cities = cityService.getCitiesByProtocol(protocol.protocol.orEmpty())

            // Retry once after a delay when the first fetch returns nothing
            if (cities.isEmpty()) {
                delay(timeoutMillis)
                cities = cityService.getCitiesByProtocol(protocol.protocol.orEmpty())
            }

            if (cities.isEmpty()) {
                onError(
                    AtomException(
                        Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210,
                        " - getCitiesByProtocol" + Errors.getAtomErrorMessage(
                            Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210
                        )
                    )
                )
                return
            }
            withContext(Dispatchers.Main) {
                onCities(cities)
            }
        } catch (ex: AtomException) {
            withContext(Dispatchers.Main) {
                onError(ex)
            }
        }
    }

    /**
     * This only switches the given callback onto the main thread for one city.
     */
    private suspend fun notifyCity(callback: ((City) -> Unit), city: City) {
        withContext(Dispatchers.Main) {
            callback.invoke(city)
        }
    }

    /**
     * There is no retry here, because a single city is not a list that can come back empty. The
     * result or the AtomException is always delivered on Main.
     */
    private suspend fun getCityCoroutine(cityId: Int,
                                         onSuccess: (City) -> Unit,
                                         onError: (AtomException) -> Unit) {
        try {
            val city = cityService.getCity(cityId)
            withContext(Dispatchers.Main) {
                onSuccess(city)
            }
        } catch (e: AtomException) {
            withContext(Dispatchers.Main) {
                onError(e)
            }
        }
    }

    /**
     * The empty-list error is delivered in the caller's context, while the countries and service
     * exceptions go through Main.
     */
    private suspend fun getCountriesCoroutine(onError: (AtomException) -> Unit,
                                              onSuccess: (List<Country>) -> Unit) {
        try {
            var countries = countryService.getCountries()
            // An empty inventory is retried once after a pause before it is reported as an error.
            if (countries.isEmpty()) {
                delay(timeoutMillis)
                countries = countryService.getCountries()
                if (countries.isEmpty()) {
                    onError(AtomException(
                        Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210,
                        " - getCountries" + Errors.getAtomErrorMessage(Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210)
                    ))
                    return
                }
            }
            withContext(Dispatchers.Main) {
                onSuccess(countries)
            }
        } catch (e: AtomException) {
            withContext(Dispatchers.Main) {
                onError(e)
            }
        }
    }

    /**
     * This delivers a ready list on Main and makes no service call.
     */
    private suspend fun getCountriesByGroupSuccessNotifier(onSuccess: (List<Country>) -> Unit,
                                                           countries: List<Country>) {
        withContext(Dispatchers.Main) {
            onSuccess(countries)
        }
    }

    /**
     * This delivers an already built AtomException on Main and adds no error code of its own.
     */
    private suspend fun getCountriesByGroupErrorNotifier(onError: (AtomException) -> Unit,
                                                         error: AtomException) {
        withContext(Dispatchers.Main) {
            onError(error)
        }
    }
}
