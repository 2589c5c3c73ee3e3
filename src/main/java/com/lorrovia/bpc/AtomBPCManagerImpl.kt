package com.lorrovia.bpc

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.AccessToken
import com.lorrovia.core.models.IApiUrlModel
import com.garvefen.core.iService.IApiUrlService
import com.garvefen.core.iService.ILocalDataService
import com.garvefen.core.models.BpcIApiUrlModel
import java.io.File
import kotlinx.coroutines.coroutineScope
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.module

internal class AtomBPCManagerImpl {
	companion object {
		private var instanceHolder: AtomBPCManagerImpl? = null
		
		fun getInstance(): AtomBPCManagerImpl? {
			return instanceHolder
		}
		
		internal suspend fun initialize(): Unit = coroutineScope {
			try {
				getInstance()?.apiUrlModel = apiUrlService.getApiUrlsFromDb()
			} catch (ex: Exception) {
				// Any failure reading the database leaves an empty default model.
				getInstance()?.apiUrlModel = BpcIApiUrlModel()
			}
			
			try {
				getInstance()?.activeUrl = apiUrlService.getLastSuccessfulUrl()
			} catch (ex: Exception) {
				ex.printStackTrace()
			}
			
			var accessToken: AccessToken?
			try {
				// An AtomException ends initialize here, and any other exception from
				// getAccessToken propagates to the caller.
				accessToken = getInstance()?.getAccessToken()
			} catch (ex: AtomException) {
				ex.printStackTrace()
				// error code 5003 skips the fallback to the S3 inventory
				if (ex.errorCode == 5003) {
					return@coroutineScope
				} else {
					// Any other AtomException falls back to the S3 inventory and then returns; a
					// failure there is only logged.
					try {
						localDataService.saveDataInDatabase(localDataService.getInventoryFromS3Server())
					} catch (ex: Exception) {
						ex.printStackTrace()
					}
					return@coroutineScope
				}
			}
			
			try {
				try {
					// The url is saved only after the access token was read without an
					// AtomException.
					getInstance()?.activeUrl?.also {
						apiUrlService.saveLastSuccessfulUrl(it)
					}
				} catch (ex: Exception) {
					// a failed save of the last successful url is ignored
				}
				
				loadKoinModules(module(moduleDeclaration = ManagerModuleDefinition))
				localDataService.saveOrUpdateInventory()
				
				// Skipped when there is no token or reseller uid; on failure the model from the
				// database or default stays.
				accessToken?.resellerUid?.also {
					try {
						getInstance()?.apiUrlModel = apiUrlService.getApiUrlsFromServer(it)
						loadKoinModules(module(moduleDeclaration = ApiUrlModelModuleDefinition))
					} catch (ex: Exception) {
						ex.printStackTrace()
					}
				}
			} catch (ex: Exception) {
				ex.printStackTrace()
			}
		}
		
		fun BpcModuleDefinition(impl: AtomBPCManagerImpl): Module.() -> Unit = {
			single { impl }
			single { impl.apiUrlModel }
		}
		
		lateinit var apiUrlService: IApiUrlService
		
		lateinit var localDataService: ILocalDataService
		
		/**
		 * Returns the file size in bytes, or 0 for a missing file.
		 */
		val LocalDataReader: (File) -> Long = {
			it.length()
		}
		
		val ApiUrlModelModuleDefinition: Module.() -> Unit = {
			single { getInstance()?.apiUrlModel }
		}
		
		val ManagerModuleDefinition: Module.() -> Unit = {
			single { getInstance() }
			single { getInstance()?.apiUrlModel }
		}
	}
	var activeUrl: String? = null
	var apiUrlModel: IApiUrlModel? = null
}
