package app.locations;

import com.valtavo.core.atom.bpc.AtomDataManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** Told of a tap on a row's favourite button: the location, its new state and its position. */
public interface OnFavoriteClickListener extends Function3<AtomDataManager.Location, Boolean, Integer, Unit> {
}
