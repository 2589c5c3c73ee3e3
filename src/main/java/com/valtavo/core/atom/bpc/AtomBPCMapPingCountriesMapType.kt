/*
 * Captures Map<String, AtomBPC.Location> as a Gson TypeToken, keeping its generic arguments for
 * deserialization.
 */
package com.valtavo.core.atom.bpc

import com.google.gson.reflect.TypeToken

class AtomBPCMapPingCountriesMapType : TypeToken<Map<String, AtomBPC.Location>>()
