package com.valtavo.core.atom.bpc

import qc.a_2

/**
 * Fixes Map<String, AtomBPC.Location> as a_2's type argument in another named class.
 */
class AtomBPCMapPingCountriesMapType : a_2<Map<String, AtomBPC.Location>>()
