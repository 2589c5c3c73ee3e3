/*
 * Lets Gson read JSON into an ArrayList of Experiment, keeping the element type.
 */
package app.preferences

import com.google.gson.reflect.TypeToken
import com.valtavo.core.model.Experiment

class ExperimentListType : TypeToken<ArrayList<Experiment>>()
