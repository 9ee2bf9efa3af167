package app.firebase

import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import nz.co.ixletro.clickcollect.common.data.model.ListItem
import nz.co.ixletro.clickcollect.common.data.model.compareByFireStoreData
import nz.co.ixletro.clickcollect.main.list.ext.FireStoreRefType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Job 32, list sync: a list written to the user's document in its cloud form reaches the document's snapshot listener and reads back as the same items, ticks included. */
@RunWith(RobolectricTestRunner::class)
class ShoppingListDocumentTest {

    @Test
    fun writtenListReachesItsListenerAndReadsBack() {
        val document = Firebase.firestore.collection(FireStoreRefType.SHOPPING_LIST.root).document("user-1")
        val milk = ListItem(name = "Milk", isChecked = true, notes = "2L", articleId = "281")
        val bread = ListItem(name = "Bread")
        var heard: List<ListItem>? = null
        document.addSnapshotListener { snapshot, _ -> heard = parseList(snapshot) }

        document.set(mapOf("list" to listOf(milk, bread).map { it.toFireStoreListItem() }))
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("Milk", "Bread"), heard!!.map { it.name })
        assertTrue(heard!![0].compareByFireStoreData(milk))
        assertTrue(heard!![1].compareByFireStoreData(bread))
    }
}
