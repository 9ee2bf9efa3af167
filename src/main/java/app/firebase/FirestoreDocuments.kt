/*
 * Turns Firebase Task callbacks into suspend functions and decodes raw Firestore maps into list
 * and order models. documentExists, fetchListItems and ensureSignedIn each wrap a Task in
 * suspendCoroutine and resume it once, from a success or failure listener. Failures become false
 * or null, and some are logged first. parseList and toListItem decode a document's "list" array,
 * which fetchListItems then converts item by item with toFireStoreListItem. toOrderItem decodes a
 * single order map on its own.
 */
package app.firebase

import network.ApiResponse
import api.ApiService
import network.safeApiCall
import app.popularitems.SyncTokenResponse
import app.util.launchIo
import app.util.parseTimestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Source
import logging.Logger
import nz.co.ixletro.clickcollect.common.data.model.FireStoreListItem
import nz.co.ixletro.clickcollect.common.data.model.ListItem
import nz.co.ixletro.clickcollect.common.data.model.orders.FireStoreDelivery
import nz.co.ixletro.clickcollect.common.data.model.orders.FireStoreDeliveryAddress
import nz.co.ixletro.clickcollect.common.data.model.orders.FireStoreFulfilment
import nz.co.ixletro.clickcollect.common.data.model.orders.FireStoreOrderItem
import nz.co.ixletro.clickcollect.common.data.model.orders.FireStorePickUp
import nz.co.ixletro.clickcollect.common.data.model.orders.toFireStoreDeliveryStatus
import nz.co.ixletro.clickcollect.common.data.model.orders.toFireStoreKioskLocation
import nz.co.ixletro.clickcollect.common.data.model.orders.toPickUpType
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Resumes with true only when the read succeeds and the document exists. A failed read is logged
 * and reported as false, so callers can't tell an error from a missing document.
 */
internal suspend fun documentExists(reference: DocumentReference): Boolean =
    suspendCoroutine { continuation ->
        reference.get()
            .addOnSuccessListener { snapshot -> continuation.resume(snapshot.exists()) }
            .addOnFailureListener { e ->
                Logger.logMessage(e, "Error querying document ${reference.path}")

                continuation.resume(false)
            }
    }

internal fun parseList(snapshot: DocumentSnapshot?): List<ListItem>? {
    return try {
        // A missing or non-list "list" field gives null without an exception. An element without a
        // String "id" makes toListItem throw, which is logged and also returns null.
        @Suppress("UNCHECKED_CAST")
        val list = (snapshot?.data?.get("list") as? List<Map<String, Any>>)?.map { toListItem(it) }?.toMutableList()
        list
    } catch (e: Exception) {
        Logger.logException(e)
        null
    }
}

// Reads the list from the local Firestore cache only.
internal suspend fun DocumentReference.fetchListItems(): MutableList<FireStoreListItem>? =
    suspendCoroutine { continuation ->
        get(Source.CACHE)
            .addOnSuccessListener { snapshot ->
                val list = parseList(snapshot)
                // A null from parseList passes straight through as null. Otherwise each item is
                // converted and copied into a new mutable list.
                continuation.resume(list?.map { it.toFireStoreListItem() }?.toMutableList())
            }
            .addOnFailureListener { e ->
                Logger.logException(e)
                continuation.resume(null)
            }
    }

/**
 * Only "id" is required, and it must be a String or the cast throws. A missing description gives
 * an empty name, a missing "checked" gives false, and notes, articleId and boostId stay null.
 */
internal fun toListItem(map: Map<String, Any>): ListItem {
    return ListItem(
        id = map["id"] as String,
        name = map["description"] as? String ?: "",
        isChecked = map["checked"] as? Boolean ?: false,
        notes = map["notes"] as? String,
        articleId = map["articleId"] as? String,
        boostId = map["boostId"] as? String,
    )
}

/**
 * Every read here uses a safe cast, so a missing or wrongly typed field yields a default or null
 * rather than a cast failure.
 */
internal fun toOrderItem(map: Map<String, Any?>): FireStoreOrderItem {
    val orderNumber = map["orderNumber"] as? String ?: ""
    val extOrderNumber = map["extOrderNumber"] as? String ?: ""
    val orderStatus = (map["orderStatus"] as? String)?.toFireStoreDeliveryStatus()
    val deliveryAddress = (map["deliveryAddress"] as? Map<String, *>)?.let {
        FireStoreDeliveryAddress(it["address1"] as? String, it["address2"] as? String)
    }
    val delivery = (map["delivery"] as? Map<String, *>)?.let {
        val startTime = (it["startTime"] as? String)?.parseTimestamp()
        val endTime = (it["endTime"] as? String)?.parseTimestamp()
        // The end time is passed before the start time. These arguments are positional, so their
        // order must match the constructor. A method value that isn't a Long becomes null.
        FireStoreDelivery(endTime, startTime, it["method"] as? Long, it["isExpress"] as? Boolean)
    }
    val isCancelled = map["isCancelled"] as? Boolean ?: false
    // as? binds tighter than ==, so an absent or non-Boolean customerSelectedSelfPickupOnArrival
    // becomes false.
    val pickup = (map["pickup"] as? Map<String, *>)?.let {
        FireStorePickUp(
            customerSelectedSelfPickupOnArrival = it["customerSelectedSelfPickupOnArrival"] as? Boolean == true,
            lockerKioskId = it["lockerKioskId"] as? String,
            lockerKioskLocation = (it["lockerKioskLocation"] as? String)?.toFireStoreKioskLocation(),
            lockerKioskPin = it["lockerKioskPin"] as? String,
            pickupType = (it["pickupType"] as? String)?.toPickUpType(),
            numberOfBays = it["numberOfBays"] as? Long,
            pickupOrderKey = it["pickupOrderKey"] as? String,
            selectedBay = it["selectedBay"] as? Long,
            source = it["source"] as? String,
        )
    }
    val firstName = (map["firstName"] as? String)
    val lastName = (map["lastName"] as? String)
    val fulfilment = (map["fulfilment"] as? Map<String, *>)?.let {
        FireStoreFulfilment(it["storeNameLabel"] as? String)
    }

    return FireStoreOrderItem(
        orderStatus,
        orderNumber,
        extOrderNumber,
        deliveryAddress,
        delivery,
        isCancelled,
        pickup,
        firstName,
        lastName,
        fulfilment = fulfilment,
    )
}

// Signs in with a custom token from the API when nobody is signed in or a new sign-in is forced;
// otherwise only fetches the current user's ID token.
internal suspend fun ensureSignedIn(
    auth: FirebaseAuth,
    apiService: ApiService,
    forceSignIn: Boolean,
): Boolean =
    suspendCoroutine { continuation ->
        if (auth.currentUser == null || forceSignIn) {
            launchIo {
                // A response that isn't Success gives a null token. A Success whose data isn't a
                // SyncTokenResponse fails the cast and lands in the catch below.
                val syncToken = try {
                    val syncResponse = safeApiCall { apiService.fetchSyncToken() }

                    (syncResponse as? ApiResponse.Success<*>)?.data as SyncTokenResponse?
                } catch (e: Exception) {
                    Logger.logException(e)

                    continuation.resume(false)
                    // Returning here keeps the continuation from being resumed a second time
                    // further down.
                    return@launchIo
                }

                if (syncToken != null) {
                    auth.signInWithCustomToken(syncToken.token)
                        .addOnSuccessListener { continuation.resume(true) }
                        .addOnFailureListener { continuation.resume(false) }
                } else {
                    continuation.resume(false)
                }
            }
        } else {
            (auth.currentUser as FirebaseUser).getIdToken(false)
                .addOnSuccessListener { continuation.resume(true) }
                .addOnFailureListener { continuation.resume(true) }
        }
    }
