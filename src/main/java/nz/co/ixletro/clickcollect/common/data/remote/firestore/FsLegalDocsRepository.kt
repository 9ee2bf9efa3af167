/*
 * Reads documents from the Firestore "LegalDocuments" collection as suspend calls: FAQs parsed
 * with Gson from a document's "content" string, and the tutorial text as that raw string. Each
 * method turns Firestore's success and failure listeners into a single coroutine resume, giving
 * null or an empty string when the read fails.
 */
package nz.co.ixletro.clickcollect.common.data.remote.firestore

import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import timber.log.Timber
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import nz.co.ixletro.clickcollect.main.more.faq.model.Faqs

class FsLegalDocsRepository {

    /**
     * Each constant carries the document id it reads from LegalDocuments.
     */
    enum class FaqType(internal val docPath: String) {
        ACCOUNT("FAQ"),
        CHANGE_ORDER("ChangeOrderFaq_Android");
    }

    suspend fun getFaqs(type: FaqType): Faqs? = suspendCoroutine<Faqs?> { continuation ->
        val reference = Firebase.firestore.collection("LegalDocuments").document(type.docPath)

        reference.get()
            .addOnSuccessListener {
                var faqs: Faqs? = null
                try {
                    // A missing document or non-string content gives null here, and Gson returns
                    // null for a null string, so faqs stays null.
                    val faqString = it?.get("content") as? String
                    faqs = Gson().fromJson(faqString, Faqs::class.java)
                } catch (e: Exception) {
                    Timber.e(e)
                }
                // Resuming after the catch means a parse failure still ends the call, with null.
                continuation.resume(faqs)
            }
            .addOnFailureListener {
                Timber.e(it)
                continuation.resume(null)
            }
    }

    /**
     * The extra text of the change-order tutorial (the "content" of its legal document); empty
     * when it cannot be read.
     */
    suspend fun fetchTutorialExtraText(): String = suspendCoroutine<String> { continuation ->
        Firebase.firestore.collection("LegalDocuments").document(TUTORIAL_DOC_PATH).get()
            .addOnSuccessListener { continuation.resume(it?.get("content") as? String ?: "") }
            .addOnFailureListener {
                Timber.e(it)
                continuation.resume("")
            }
    }

    companion object {
        /**
         * Document id of the change-order tutorial in LegalDocuments.
         */
        const val TUTORIAL_DOC_PATH = "ChangeOrderTutorial_Android"
    }
}
