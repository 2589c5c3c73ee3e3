package com.valtavo.core.atom.bpc

import com.valtavo.core.data.inventory.ProxyCountriesModel

import qc.a_2

/**
 * Fixes ProxyCountriesModel as a_2's type argument in a named class.
 */
class AtomBPCLocalProxyCountriesMapType : a_2<ProxyCountriesModel>()
