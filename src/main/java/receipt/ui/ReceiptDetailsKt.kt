/*
 * Draws a receipt summary as one column-like ConstraintLayout, with a label on the left and its
 * amount pinned to the right edge for each row. The rows run top to bottom: change, optional GST
 * lines and legend, GST, then savings rows and free-text info. Each row's top is linked to the
 * bottom of the row above, so rows set to Visibility.Gone collapse and the rows below move up.
 * Optional rows are hidden based on whether their model argument is null; the caller decides what
 * is shown by passing or omitting those arguments.
 */
package receipt.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import app.fonts.AppColors
import app.fonts.AppFonts
import app.fonts.TextStylePresets
import nz.co.ixletro.android.pickup.R
import nz.co.ixletro.clickcollect.common.data.model.ChangeDetails
import nz.co.ixletro.clickcollect.common.data.model.GstDetails
import nz.co.ixletro.clickcollect.common.data.model.MemberPriceSavings
import nz.co.ixletro.clickcollect.common.data.model.OnecardSavings
import nz.co.ixletro.clickcollect.common.data.model.TotalSavings

/**
 * Change and GST details are required and always drawn. Each nullable savings argument hides its
 * own row when null, except totalSavings: its label row stays visible and shows an empty amount.
 * gstLines defaults to an empty list and showGstLegend to false, and both together decide whether
 * the GST lines block takes up space.
 */
@Composable
fun ShowReceiptDetails(
    modifier: Modifier = Modifier,
    changeDetail: ChangeDetails,
    gstDetail: GstDetails,
    totalSavings: TotalSavings? = null,
    onecardSavings: OnecardSavings? = null,
    memberPriceSavings: MemberPriceSavings? = null,
    infoLines: List<String>? = null,
    gstLines: List<String> = emptyList(),
    showGstLegend: Boolean = false
) {
    // fillMaxWidth gives the end-linked amount Texts a right edge to align against, and
    // wrapContentHeight lets the layout grow to fit the rows that are visible.
    ConstraintLayout(
        modifier = modifier.fillMaxWidth().wrapContentHeight()
    )
    {
        // Each reference here is bound exactly once through constrainAs below. A reference that is
        // used in a link but never bound would leave that constraint without a target.
        val (
            change,
            changeAmount,
            changeLines,
            gst,
            gstAmount,
            onecard,
            onecardAmount,
            divider,
            member,
            memberAmount,
            total,
            totalAmount,
            info
        ) = createRefs()

        Text(
            text = changeDetail.description,
            modifier = Modifier.wrapContentSize().constrainAs(change) {
                start.linkTo(parent.start)
                // This is the only row anchored to the parent's top, so the 8dp margin sets the
                // top gap for the whole receipt.
                top.linkTo(parent.top, margin = 8.dp)
            },
            textAlign = TextAlign.Start,
            style = TextStylePresets.textStylePreset14
        )

        // Stretched to the height of the change description
        Text(
            text = changeDetail.amount,
            modifier = Modifier.wrapContentSize().constrainAs(changeAmount) {
                // Amounts link to parent.end while labels link to parent.start, so long labels and
                // amounts can overlap because neither side limits the other's width.
                end.linkTo(parent.end)
                top.linkTo(change.top)
                bottom.linkTo(change.bottom)
                height = Dimension.fillToConstraints
            },
            textAlign = TextAlign.Start,
            style = TextStylePresets.textStylePreset14
        )

        Column(
            modifier = Modifier.fillMaxWidth().wrapContentHeight().constrainAs(changeLines) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(change.bottom, margin = 8.dp)
                width = Dimension.fillToConstraints
                // The block is Gone only when there are no GST lines and no legend. A Gone widget
                // collapses to zero size, so the GST row, which is anchored to this block's
                // bottom, moves up under the change row.
                visibility = if (!showGstLegend && gstLines.isEmpty()) Visibility.Gone else Visibility.Visible
            },
        ) {

            // Each GST line becomes its own full-width Text with 8dp of top padding; an empty list
            // draws nothing inside the Column.
            gstLines?.forEach{
                Text(
                    text = it,
                    textAlign = TextAlign.Start,
                    style = TextStylePresets.textStylePreset14,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(top = 8.dp),
                )
            }

            // The legend comes after the GST lines, and its 16dp bottom padding separates the
            // block from the GST row below.
            if (showGstLegend) {
                Text(
                    text = stringResource(R.string.receipt_details_legend_label_gst),
                    textAlign = TextAlign.Start,
                    style = TextStylePresets.textStylePreset14,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(top = 8.dp, bottom = 16.dp),
                )
            }
        }


        // Padding is applied before constrainAs, so the 8dp is inside the constrained box.
        Text(
            text = gstDetail.description,
            modifier = Modifier.wrapContentSize().padding(top = 8.dp).constrainAs(gst) {
                start.linkTo(parent.start)
                top.linkTo(changeLines.bottom)
                // gst links down to divider, divider links back to gst, and the same holds between
                // divider, member and onecard. These two-way links make the four references a
                // vertical chain, so changing one row's constraints can shift the others.
                bottom.linkTo(divider.top)
            },
            textAlign = TextAlign.Start,
            style = TextStylePresets.textStylePreset14
        )

        // This row has the same 8dp padding and style as the GST label and is aligned to its top,
        // so the two texts start on the same line.
        Text(
            text = gstDetail.amount,
            modifier = Modifier.wrapContentSize().padding(top = 8.dp).constrainAs(gstAmount) {
                end.linkTo(parent.end)
                top.linkTo(gst.top)
            },
            textAlign = TextAlign.Start,
            style = TextStylePresets.textStylePreset14
        )

        Divider(
            modifier = Modifier.constrainAs(divider) {
                start.linkTo(parent.start)
                top.linkTo(gst.bottom, margin = 8.dp)
                end.linkTo(parent.end)
                bottom.linkTo(member.top, margin = 16.dp)
                // The divider uses the same null check as the member row, so it appears only when
                // there are member price savings to separate.
                visibility = if (memberPriceSavings != null) Visibility.Visible else Visibility.Gone
            },
            color = AppColors.divider
        )

        // When memberPriceSavings is null, the empty string is never seen, because the row is
        // Gone.
        Text(
            text = memberPriceSavings?.description ?: "",
            modifier = Modifier.constrainAs(member) {
                start.linkTo(parent.start)
                top.linkTo(divider.bottom)
                bottom.linkTo(onecard.top)
                visibility = if (memberPriceSavings != null) Visibility.Visible else Visibility.Gone
            },
            style = TextStyle(
                color = AppColors.textPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.openSans,
                lineHeight = 26.sp
            )
        )

        Text(
            text = memberPriceSavings?.amount ?: "",
            modifier = Modifier.constrainAs(memberAmount) {
                end.linkTo(parent.end)
                // This amount is aligned by its bottom edge rather than its top. If the member
                // description wraps, the amount lines up with the description's last line.
                bottom.linkTo(member.bottom)
                visibility = if (memberPriceSavings != null) Visibility.Visible else Visibility.Gone
            },
            style = TextStyle(
                color = AppColors.textPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.openSans,
                lineHeight = 26.sp
            )
        )

        Text(
            text = onecardSavings?.description ?: "",
            modifier = Modifier.wrapContentSize().padding(top = 16.dp).constrainAs(onecard) {
                start.linkTo(parent.start)
                top.linkTo(member.bottom)
                // When onecardSavings is null this row is Gone, and total, linked to its bottom,
                // moves up to sit under the member row.
                visibility = if (onecardSavings != null) Visibility.Visible else Visibility.Gone
            },
            textAlign = TextAlign.Start,
            style = TextStyle(
                color = AppColors.textPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.openSans,
                lineHeight = 19.sp
            )
        )

        Text(
            text = onecardSavings?.amount ?: "",
            modifier = Modifier.wrapContentSize().padding(top = 16.dp).constrainAs(onecardAmount) {
                // This amount repeats the label's 16dp top padding and is aligned to the label's
                // top, so the two texts line up.
                end.linkTo(parent.end)
                top.linkTo(onecard.top)
                visibility = if (onecardSavings != null) Visibility.Visible else Visibility.Gone
            },
            textAlign = TextAlign.Start,
            style = TextStyle(
                color = AppColors.textPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.openSans,
                lineHeight = 19.sp
            )
        )


        // The total label comes from a string resource and has no visibility rule, so it shows
        // even when totalSavings is null.
        Text(
            text = stringResource(R.string.total_savings),
            modifier = Modifier.wrapContentSize().padding(top = 8.dp).constrainAs(total) {
                start.linkTo(parent.start)
                top.linkTo(onecard.bottom)
            },
            textAlign = TextAlign.Start,
            style = TextStyle(
                color = AppColors.textPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.openSans,
                lineHeight = 19.sp
            )
        )

        Text(
            text = totalSavings?.amount ?: "",
            modifier = Modifier.wrapContentSize().padding(top = 8.dp).constrainAs(totalAmount) {
                end.linkTo(parent.end)
                // When totalSavings is null, this Text shows an empty string on the right while
                // the label stays visible.
                top.linkTo(total.top)
            },
            textAlign = TextAlign.Start,
            style = TextStyle(
                color = AppColors.textPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.openSans,
                lineHeight = 19.sp
            )
        )


        // All info lines are joined with newlines into a single Text. For example, ["a", "b"] is
        // shown as two lines in one block.
        Text(
            text = infoLines?.map{ it }?.joinToString("\n") ?:  "",
            textAlign = TextAlign.Start,
            style = TextStyle(
                color = AppColors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.freshSans,
                lineHeight = 17.sp
            ),
            modifier = Modifier.wrapContentSize().padding(top = 16.dp).constrainAs(info) {
                start.linkTo(parent.start)
                top.linkTo(total.bottom)
                // Only a null infoLines hides this Text. An empty list stays Visible and still
                // takes up its 16dp top padding with an empty string.
                visibility = if (infoLines != null) Visibility.Visible else Visibility.Gone
            },
        )
    }

}
