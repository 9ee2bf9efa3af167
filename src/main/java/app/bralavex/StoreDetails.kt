/*
 * Draws one store row: the store name, its first address line, and an open or closed word followed
 * by the formatted opening hours, stacked in a column, with a check icon at the end only while
 * selected. The selected flag controls two things: the row's accessibility selected state, and
 * every text colour, which all become AppColors.selectedText when selected and otherwise use each
 * line's own colour. No state is kept here, so the caller decides selection and triggers
 * recomposition.
 */
package app.bralavex

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.fonts.AppColors
import app.fonts.TextStylePresets
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.Store

@Composable
fun StoreDetails(modifier: Modifier = Modifier, store: Store, selected: Boolean) {
    // Marking the row as selected in semantics lets screen readers announce the selection that is
    // otherwise shown only by colour and the icon.
    Row(
        modifier = modifier.wrapContentHeight().fillMaxWidth().semantics { this.selected = selected },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With weight(3f) here and weight(1f) on the icon, a selected row splits its width 3:1
        // between text and icon; when unselected, the icon is absent and this column takes the
        // whole width.
        Column(
            modifier = Modifier.wrapContentHeight().weight(3f)
        ) {
            Text(
                modifier = Modifier.wrapContentHeight(),
                color = if (selected) AppColors.selectedText else AppColors.storeNameText,
                text = store.name,
                textAlign = TextAlign.Start,
                style = TextStylePresets.storeName()
            )

            Text(
                modifier = Modifier.wrapContentHeight(),
                color = if (selected) AppColors.selectedText else AppColors.addressText,
                text = store.addressLine1,
                textAlign = TextAlign.Start,
                style = TextStylePresets.storeAddress
            )

            // The start time and end time fill the opening_hours resource's placeholders in that
            // order.
            var openingHoursText = stringResource(
                R.string.opening_hours,
                store.startTimeAsFormatedString(),
                store.endTimeAsFormatedString()
            )

            Row {
                // The status word is R.string.closed when isStoreClosed() returns true and
                // R.string.open otherwise; the hours text follows it in both cases.
                Text(
                    modifier = Modifier.wrapContentHeight(),
                    color = if (selected) AppColors.selectedText else AppColors.hoursText,
                    text = stringResource(
                        id = if (store.isStoreClosed()) R.string.closed else R.string.open
                    ),
                    textAlign = TextAlign.Start,
                    style = TextStylePresets.storeHours
                )

                Spacer(modifier = Modifier.width(4.dp))

                Text(
                    modifier = Modifier.wrapContentHeight(),
                    color = if (selected) AppColors.selectedText else AppColors.hoursText,
                    text = openingHoursText,
                    textAlign = TextAlign.Start,
                    style = TextStylePresets.storeHours
                )
            }
        }

        if (selected) {
            // A null contentDescription hides the icon from screen readers, which get the selected
            // state from the row's semantics instead.
            Icon(
                painter = painterResource(id = R.drawable.ic_check),
                contentDescription = null,
                modifier = Modifier.size(16.dp).weight(1f),
                tint = AppColors.selectedText
            )
        }
    }
}
