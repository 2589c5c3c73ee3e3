package com.valtavo.core.atom.bpc

import qc.a_2

/**
 * Same map type as AtomBPCApplyPopularityMapType, but declared as its own class.
 */
class AtomBPCApplyPopularityByLocationMapType : a_2<Map<String, AtomBPC.Location>>()
