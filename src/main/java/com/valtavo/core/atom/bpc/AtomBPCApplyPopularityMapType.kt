package com.valtavo.core.atom.bpc

import qc.a_2

/**
 * Fixes Map<String, AtomBPC.Location> as a_2's type argument in a named class.
 */
class AtomBPCApplyPopularityMapType : a_2<Map<String, AtomBPC.Location>>()
