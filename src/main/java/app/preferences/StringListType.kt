/*
 * Lets Gson read JSON into a List of String, keeping the element type.
 */
package app.preferences

import com.google.gson.reflect.TypeToken

class StringListType : TypeToken<List<String>>()
