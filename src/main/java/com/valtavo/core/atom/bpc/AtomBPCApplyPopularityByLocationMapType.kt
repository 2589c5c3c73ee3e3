/*
 * Gives Gson the full Map<String, AtomBPC.Location> type, which erasure would otherwise lose.
 */
package com.valtavo.core.atom.bpc

import com.google.gson.reflect.TypeToken

class AtomBPCApplyPopularityByLocationMapType : TypeToken<Map<String, AtomBPC.Location>>()
