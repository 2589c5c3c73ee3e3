/*
 * Gson type token for a map from string keys to Location values.
 */
package com.valtavo.core.atom.bpc

import com.google.gson.reflect.TypeToken
import com.valtavo.core.atom.bpc.AtomDataManager.Location

class MapPingCountriesMapType : TypeToken<Map<String, Location>>()
