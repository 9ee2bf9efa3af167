/*
 * ListItem is one parcelable shopping-list entry shown as a chip. Its equals and hashCode cover
 * every constructor field. toFireStoreListItem copies a six-field subset for Firestore. The reset
 * methods change the item in place and return it, so calls can chain.
 */
package nz.co.ixletro.clickcollect.common.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.UUID
import kotlinx.parcelize.Parcelize
import nz.co.ixletro.clickcollect.common.views.ChipView

@Parcelize
data class ListItem(
    override var id: String = UUID.randomUUID().toString(),
    override var name: String,
    override var orderPriority: Int = Int.MAX_VALUE,
    val aisles: List<Aisle> = listOf(Aisle.UNCATEGORISED),
    val categories: List<String> = listOf(),
    var isSuggestion: Boolean = false,
    @SerializedName("isSelected")
    var isChecked: Boolean = false,
    var notes: String? = "",
    var syncState: SyncState = SyncState.UNSYNCED,
    var articleId: String? = "",
    var boostId: String? = ""
) : ChipView.ChipItem(), Parcelable {

    enum class SyncState {
        UNSYNCED,
        SYNC_IN_PROGRESS,
        SYNC_COMPLETE
    }

    val isSyncing get() = syncState == SyncState.SYNC_IN_PROGRESS

    /**
     * Compares all eleven fields in turn; the javaClass check returns false for null and for any
     * other class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ListItem

        if (id != other.id) return false
        if (name != other.name) return false
        if (orderPriority != other.orderPriority) return false
        if (aisles != other.aisles) return false
        if (categories != other.categories) return false
        if (isSuggestion != other.isSuggestion) return false
        if (isChecked != other.isChecked) return false
        if (notes != other.notes) return false
        if (syncState != other.syncState) return false
        if (articleId != other.articleId) return false
        if (boostId != other.boostId) return false

        return true
    }

    /**
     * Mixes the same fields as equals with multiplier 31, and null strings add 0, so equal items
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + orderPriority
        result = 31 * result + aisles.hashCode()
        result = 31 * result + categories.hashCode()
        result = 31 * result + isSuggestion.hashCode()
        result = 31 * result + isChecked.hashCode()
        result = 31 * result + (notes?.hashCode() ?: 0)
        result = 31 * result + syncState.hashCode()
        result = 31 * result + (articleId?.hashCode() ?: 0)
        result = 31 * result + (boostId?.hashCode() ?: 0)
        return result
    }

    /**
     * Arguments are positional, so their order must match FireStoreListItem's constructor.
     */
    fun toFireStoreListItem(): FireStoreListItem {
        return FireStoreListItem(
            articleId,
            isChecked,
            name,
            this.id,
            notes,
            boostId
        )
    }

    /**
     * Changing id changes equals and hashCode; e.g. item.resetId().resetArticleId() gives a new id
     * and a null articleId.
     */
    fun resetId(): ListItem {
        this.id = UUID.randomUUID().toString()
        return this
    }

    fun resetArticleId(): ListItem {
        this.articleId = null
        return this
    }

    fun resetBoostId(): ListItem {
        this.boostId = null
        return this
    }
}
