/*
 * Lets Gson read JSON into an ArrayList of AppInfo, keeping the element type.
 */
package app.preferences

import com.google.gson.reflect.TypeToken
import com.valtavo.core.model.AppInfo

class AppInfoListType : TypeToken<ArrayList<AppInfo>>()
