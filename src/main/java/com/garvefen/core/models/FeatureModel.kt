/*
 * Feature entry extending UpdateModel, with a nullable id and a type and name that are non-null
 * strings.
 */
package com.garvefen.core.models

class FeatureModel : UpdateModel() {
    var id: Int? = null
    var type = ""
    var name = ""
}
