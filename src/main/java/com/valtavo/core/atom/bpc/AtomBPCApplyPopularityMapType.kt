/*
 * Captures Map<String, AtomBPC.Location> as a Gson TypeToken so parsing keeps its generic
 * arguments.
 */
package com.valtavo.core.atom.bpc

import com.google.gson.reflect.TypeToken

class AtomBPCApplyPopularityMapType : TypeToken<Map<String, AtomBPC.Location>>()
