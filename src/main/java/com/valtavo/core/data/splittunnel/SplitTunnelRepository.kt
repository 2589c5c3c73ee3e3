package com.valtavo.core.data.splittunnel

import android.Manifest
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

import com.valtavo.core.api.Result
import com.valtavo.core.data.inventory.ItemType
import com.valtavo.core.data.inventory.Section
import com.valtavo.core.model.AppInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import app.preferences.AppState

/**
 * Holds one Selected/AllApps section pair per mode (allowed or skipped), built on first
 * getInventory call. Toggles edit these lists in place and persist only the Selected items.
 */
class SplitTunnelRepository(
    private val context: Context, private val storage: AppState
) {

    private val skippedAppsSectionList = arrayListOf<Section<AppInfo>>()
    private val allowedAppsSectionList = arrayListOf<Section<AppInfo>>()
    private val installedApp = ArrayList<AppInfo>()

    private fun addSelected(appInfo: AppInfo, isAllowed: Boolean) {
        when {
            isAllowed -> addSelected(appInfo, allowedAppsSectionList, isAllowed)
            else -> addSelected(appInfo, skippedAppsSectionList, isAllowed)
        }
    }

    private fun addSelected(
        appInfo: AppInfo,
        arrayList: ArrayList<Section<AppInfo>>,
        isAllowed: Boolean,
    ) {
        // first() throws NoSuchElementException if the sections have not been built, so
        // getInventory must run for this mode before any toggle.
        with(arrayList) {
            first { it.itemType == ItemType.Selected }.items.also {
                appInfo.selected = true
                it.add(appInfo)
                if (it.size > 1) it.sortBy { app -> app.label }
                saveList(isAllowed, it)
            }
            first { it.itemType == ItemType.AllApps }.items.also {
                // Matching is by exact, case-sensitive label, so every app sharing that label
                // leaves AllApps.
                it.removeAll { app ->
                    appInfo.label.equals(app.label, ignoreCase = false)
                }
            }
        }

    }

    /**
     * Saved apps are matched to installed apps by label, not package name. An app whose label
     * changed no longer counts as saved.
     */
    private fun filter(isSelected: Boolean, isAllowed: Boolean): ArrayList<AppInfo> {
        val savedApps = if (isAllowed) storage.allowedApps.map { it.label } else storage.skippedApps.map { it.label }

        return getInstalledAppsList().filter { installedApps ->
            if (isSelected) savedApps.contains(installedApps.label) else !savedApps.contains(installedApps.label)
        }.mapTo(ArrayList()) { installedApps -> AppInfo(installedApps.label, installedApps.packageName, isSelected) }
    }

    internal fun getNonSelectedApps(isAllowed: Boolean): Section<AppInfo> {
        return Section<AppInfo>(
            sectionLabel = ItemType.AllApps.toString(),
            itemType = ItemType.AllApps,
            items = filter(false, isAllowed)
        )
    }

    internal fun getSelectedApps(isAllowed: Boolean): Section<AppInfo> {
        return Section<AppInfo>(
            sectionLabel = ItemType.Selected.toString(),
            itemType = ItemType.Selected,
            items = filter(true, isAllowed)
        )
    }

    private fun removeSelected(appInfo: AppInfo, isAllowed: Boolean) {
        when {
            isAllowed -> removeSelected(appInfo, allowedAppsSectionList, isAllowed)
            else -> removeSelected(appInfo, skippedAppsSectionList, isAllowed)
        }
    }

    private fun removeSelected(
        appInfo: AppInfo,
        list: ArrayList<Section<AppInfo>>,
        isAllowed: Boolean,
    ) {
        with(list) {
            first { it.itemType == ItemType.Selected }.items.also {
                it.removeAll { app ->
                    appInfo.label.equals(app.label, ignoreCase = false)
                }
                // Only the Selected section is persisted; AllApps is rebuilt from the installed
                // apps on the next load.
                saveList(isAllowed, it)
            }
            first { it.itemType == ItemType.AllApps }.items.also {
                appInfo.selected = false
                it.add(appInfo)
                if (it.size > 1) it.sortBy { app -> app.label }
            }
        }
    }

    private fun saveList(isAllowed: Boolean, list: ArrayList<AppInfo>) {
        when {
            isAllowed -> storage.allowedApps = list
            else -> storage.skippedApps = list
        }
    }

    /**
     * The installed-apps cache is kept, so the next getInventory rebuilds both modes' sections
     * from it with empty saved lists.
     */
    fun clearTunnelPreferences() {
        skippedAppsSectionList.clear()
        allowedAppsSectionList.clear()
        storage.allowedApps = arrayListOf()
        storage.skippedApps = arrayListOf()
    }

    fun getInstalledAppsList(): ArrayList<AppInfo> {
        // After the first scan the cached list is returned, so apps installed or removed later are
        // not seen.
        if (installedApp.isNotEmpty()) return installedApp

        val systemUidList = ArrayList<ApplicationInfo>()
        val applist = ArrayList<AppInfo>()
        val pManager = context.packageManager
        val apps = applist
        // If the "android" package lookup fails, this stays 0 and apps running as uid 0 are
        // excluded instead.
        var proxyUid = 0
        val installedApplications = pManager.getInstalledApplications(PackageManager.GET_META_DATA)

        try {
            val systemInfo = pManager.getApplicationInfo("android", PackageManager.GET_META_DATA)
            proxyUid = systemInfo.uid
            systemUidList.add(systemInfo)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // Keep launchable apps with internet access, except those on the system uid and this app itself
        for (aInfo in installedApplications) {
            if (pManager.checkPermission(Manifest.permission.INTERNET, aInfo.packageName) == PackageManager.PERMISSION_GRANTED && aInfo.uid != proxyUid
                && !aInfo.packageName.startsWith(context.packageName, ignoreCase = true) && context.packageManager.getLaunchIntentForPackage(aInfo.packageName) != null
            ) {
                apps.add(
                    AppInfo(
                        aInfo.loadLabel(pManager).toString(), aInfo.packageName
                    )
                )
            }
        }

        if (apps.size > 1) apps.sortBy { it.label }
        installedApp.addAll(applist)
        return applist
    }

    suspend fun getInventory(isAllowedApps: Boolean): Flow<Result<ArrayList<Section<AppInfo>>>> {
        return if (isAllowedApps) getInventory(allowedAppsSectionList, isAllowedApps)
        else getInventory(skippedAppsSectionList, isAllowedApps)
    }

    fun toggleSelectedApp(appInfo: AppInfo, isAllowedApps: Boolean) {
        if (appInfo.selected) removeSelected(appInfo, isAllowedApps) else addSelected(appInfo, isAllowedApps)
    }

    private suspend fun getInventory(
        list: ArrayList<Section<AppInfo>>, isAllowedApps: Boolean,
    ): Flow<Result<ArrayList<Section<AppInfo>>>> {
        return flow {
            emit(Result.Loading)
            // Sections are built only once per mode; later collections re-emit the same mutable
            // list.
            when {
                list.isEmpty() -> {
                    list.run {
                        add(getSelectedApps(isAllowedApps))
                        add(getNonSelectedApps(isAllowedApps))
                        emit(Result.Success(list))
                    }
                }
                else -> emit(Result.Success(list))
            }
        }
    }
}
