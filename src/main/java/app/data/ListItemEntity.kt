/*
 * Describes a list item in the shape Gson reads and writes. The JSON keys differ from the property
 * names, for example "uuid" fills id and "itemDescription" fills name. syncState is kept as a
 * String and is turned into an enum in the mapping helpers. Converter turns JSON array strings
 * into typed lists.
 */
package app.data

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlin.jvm.JvmStatic
import nz.co.ixletro.clickcollect.common.data.model.Aisle

data class ListItemEntity(
    @SerializedName("uuid")
    val id: String,
    @SerializedName("itemDescription")
    val name: String,
    @SerializedName("orderPriority")
    var orderPriority: Int,
    @SerializedName("aisles")
    var aisles: List<Aisle>,
    @SerializedName("categories")
    var categories: List<String>,
    @SerializedName("checked")
    val isChecked: Boolean,
    @SerializedName("itemNotes")
    val notes: String?,
    @SerializedName("syncState")
    var syncState: String,
    @SerializedName("articleId")
    var articleId: String?,
    @SerializedName("boostId")
    val boostId: String?
    ) {

    /**
     * Holds one shared Gson instance for both parsers.
     */
    object Converter {
        @JvmField
        val gson = Gson()

        @JvmStatic
        fun parseAisles(aisleString: String?): List<Aisle> {
            // The anonymous TypeToken subclass keeps the generic List<Aisle> type, which Gson
            // needs to build Aisle elements.
            val aisleType: Type = object : TypeToken<List<Aisle>>() {}.type
            // A null string gives an empty list; any other string is parsed as a JSON array.
            return if (aisleString == null) {
                emptyList()
            } else {
                gson.fromJson(aisleString, aisleType)
            }
        }

        @JvmStatic
        fun parseCategories(categoryString: String?): List<String> {
            val categoryType: Type = object : TypeToken<List<String>>() {}.type
            // This follows the same null rule as parseAisles, but the elements are plain strings.
            return if (categoryString == null)
                emptyList()
            else {
                gson.fromJson(categoryString, categoryType)
            }
        }

    }

}
