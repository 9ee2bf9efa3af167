/*
 * Reads the snapshot's "android" string field, parses it as JSON into LicenseData and resumes the
 * continuation with the result. A missing field gives null, and a parse error is logged and gives
 * null too.
 */
package firestore

import app.licenses.LicenseData
import com.google.firebase.firestore.DocumentSnapshot
import com.google.gson.Gson
import logging.Logger2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class AndroidDocumentParser(private val continuation: Continuation<LicenseData?>) :
        (DocumentSnapshot?) -> Unit {
    override fun invoke(snapshot: DocumentSnapshot?) {
        val licenseData = try {
            Gson().fromJson(snapshot?.get("android") as? String, LicenseData::class.java)
        } catch (e: Exception) {
            Logger2.logError(e)
            null
        }

        continuation.resume(licenseData)
    }
}
