/*
 * Gson model of one feedback form component, compared, hashed and printed by all five of its
 * fields.
 */
package zalbetia

import com.google.gson.annotations.SerializedName

class FeedbackComponent(
        @SerializedName("id") private val componentId: Int? = null,
        @SerializedName("unique_name") val uniqueName: String? = null,
        @SerializedName("type") private val type: String? = null,
        @SerializedName("value") val value: String? = null,
        @SerializedName("isCsat") private val isCsat: Boolean? = null
){
    /**
     * Two components are equal only when all five fields match, and a null matches only a null;
     * the private fields count too, so two components with the same name and value can still
     * differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedbackComponent) return false

        if (componentId != other.componentId) return false
        if (uniqueName != other.uniqueName) return false
        if (type != other.type) return false
        if (value != other.value) return false
        if (isCsat != other.isCsat) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field contributes 0, which keeps hashCode consistent with equals.
        var result = componentId?.hashCode() ?: 0
        result = 31 * result + (uniqueName?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (isCsat?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The name label prints uniqueName, not under its JSON key unique_name.
        return "FeedbackComponent(id=$componentId, name=$uniqueName, type=$type, value=$value, isCsat=$isCsat)"
    }
}
