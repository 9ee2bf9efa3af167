/*
 * Writes two documents into the Firestore LegalDocuments collection, one with valid FAQ JSON under
 * "content" and one with broken text, then asks FsLegalDocsRepository.getFaqs for ACCOUNT and
 * CHANGE_ORDER. The test expects ACCOUNT to read the FAQ document and CHANGE_ORDER the
 * ChangeOrderFaq_Android document. The first should give parsed sections and the second null.
 */
package nz.co.ixletro.clickcollect.common.data.remote.firestore

import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** FAQ: the FAQ document kept in Firestore is read back as its sections; content that is not JSON gives none. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class FsLegalDocsRepositoryTest {

    @Test
    fun readsTheStoredFaqsAndNoneFromMalformedContent() {
        val documents = Firebase.firestore.collection("LegalDocuments")
        documents.document("FAQ").set(
            mapOf("content" to """{"sections":[{"id":1,"title":"Orders","faqs":[{"id":7,"question":"Where is my order?","answer":"On its way."}]}]}"""),
        )
        documents.document("ChangeOrderFaq_Android").set(mapOf("content" to "{not json"))
        val repository = FsLegalDocsRepository()

        // Unconfined starts each read at once on this thread, but a read may suspend until
        // Firestore's callbacks run.
        val account = CoroutineScope(Dispatchers.Unconfined).async { repository.getFaqs(FsLegalDocsRepository.FaqType.ACCOUNT) }
        val changeOrder = CoroutineScope(Dispatchers.Unconfined).async { repository.getFaqs(FsLegalDocsRepository.FaqType.CHANGE_ORDER) }
        // Runs the main looper's queued tasks so both reads can finish, because getCompleted
        // throws if a Deferred is not done yet.
        ShadowLooper.idleMainLooper()

        assertEquals("Where is my order?", account.getCompleted()!!.sections.single().faqs.single().question)
        assertNull(changeOrder.getCompleted())
    }
}
