package app.locations;

import com.valtavo.core.atom.bpc.AtomDataManager;
import com.valtavo.core.data.inventory.ItemType;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** Told of a tap on a location row: the location, its adapter position and how it was listed. */
public interface OnItemClickListener extends Function3<AtomDataManager.Location, Integer, ItemType, Unit> {
}
