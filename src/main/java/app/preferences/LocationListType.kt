/*
 * Lets Gson read JSON into an ArrayList of Location, keeping the element type.
 */
package app.preferences

import com.google.gson.reflect.TypeToken
import com.valtavo.core.atom.bpc.AtomDataManager

class LocationListType : TypeToken<ArrayList<AtomDataManager.Location>>()
