/*
 * Gson root of a feedback payload: the components JSON array.
 */
package zalbetia

import com.google.gson.annotations.SerializedName

data class FeedbackPayload(@SerializedName("components") val components: List<FeedbackComponent>)
