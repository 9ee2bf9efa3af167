/*
 * Shows the menu as a Scaffold holding a lazy column whose rows come from SpecialsListBuilder, and
 * forwards each row's MenuDestination event to the caller.
 */
package app.menu

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.markAsTestable
import app.receiptlist.MoreUiState

@Composable
fun SpecialsScreen(
    moreUiState: MoreUiState,
    onEvent: (MenuDestination) -> Unit,
) {
    // The scaffold state is remembered so it survives recomposition.
    val scaffoldState = rememberScaffoldState()
    Scaffold(
        modifier = Modifier.markAsTestable(),
        scaffoldState = scaffoldState,

        content = { innerPadding ->
            LazyColumn(
                modifier = Modifier.padding(horizontal = 16.dp),
                contentPadding = innerPadding,
                content = SpecialsListBuilder(moreUiState, onEvent),
            )
        },
    )
}
