/*
 * Holds one shared rounded-corner shape with a 4 dp radius.
 */
package app.pools

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object SharedPools {
    val pool: RoundedCornerShape = RoundedCornerShape(4.dp)
}
