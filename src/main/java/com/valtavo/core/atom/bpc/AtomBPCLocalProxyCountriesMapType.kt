/*
 * Supplies ProxyCountriesModel to Gson as a TypeToken type for deserialization.
 */
package com.valtavo.core.atom.bpc

import com.valtavo.core.data.inventory.ProxyCountriesModel

import com.google.gson.reflect.TypeToken

class AtomBPCLocalProxyCountriesMapType : TypeToken<ProxyCountriesModel>()
