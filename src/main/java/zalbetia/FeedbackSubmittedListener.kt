/*
 * Turns submitted SDK feedback JSON into one parameter map per component and passes each map to
 * FS.event under the name "Zalbetia NPS". Null data, a null payload or JSON that fails to parse
 * produce no events.
 */
package zalbetia

import android.text.TextUtils
import com.fullstory.FS
import com.google.gson.Gson
import com.zalbetia.digital.mobilesdk.MDFeedbackListener
import com.zalbetia.digital.mobilesdk.MDFeedbackListenerData

class FeedbackSubmittedListener : MDFeedbackListener() {

    override fun onFeedbackSubmitted(data: MDFeedbackListenerData?) {
        val paramList = mutableListOf<Map<String, Any>>()
        data?.let {
            val payload = it.feedbackPayload

            payload?.let { payLoadJson ->
                var feedback: FeedbackPayload? = null
                try {
                    // Any parse exception is swallowed, which leaves feedback null, so no events
                    // are sent.
                    feedback = Gson().fromJson(payLoadJson, FeedbackPayload::class.java)
                } catch (e: Exception) {
                }

                feedback?.let { payload ->
                    payload.components.map {
                        val paramMap = mutableMapOf<String, Any>()

                        it.uniqueName?.let { name ->
                            paramMap.put("name_str", name)
                        }

                        it.value?.let { value ->
                            val isDigit = it.value?.run { TextUtils.isDigitsOnly(this) } == true

                            if(isDigit) {
                                // All-digit values become ints; a digit string too large for Int,
                                // such as "99999999999", falls back to -1.
                                paramMap.put("score_int", value.toIntOrNull() ?: -1)
                            } else {
                                paramMap.put("text_str", value)
                            }
                        }

                        // A map is added for every component, even one with neither name nor
                        // value, which gives an empty map.
                        paramList.add(paramMap)
                    }
                }
            }
        }

        paramList.forEach {
            FS.event("Zalbetia NPS", it)
        }
    }
}
