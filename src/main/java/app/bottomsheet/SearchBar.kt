package app.bottomsheet

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A one-line search field with a border. Each edit goes to onQueryChanged, the keyboard's search
 * action to onSearch, and the clear button empties the field and calls onClose.
 */
@Composable
fun SearchBar(
    query: String,
    hint: String,
    borderColor: Color,
    borderWidth: Dp,
    modifier: Modifier = Modifier,
    onQueryChanged: (String) -> Unit,
    onSearch: (String) -> Unit,
    onClose: () -> Unit,
) {
    var text by remember { mutableStateOf(query) }
    Box(modifier = modifier.border(borderWidth, borderColor, RoundedCornerShape(4.dp))) {
        TextField(
            value = text,
            onValueChange = {
                text = it
                onQueryChanged(it)
            },
            placeholder = { Text(hint) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { onSearch(text) }),
            trailingIcon = {
                if (text.isNotEmpty()) {
                    IconButton(onClick = {
                        text = ""
                        onClose()
                    }) { Icon(Icons.Filled.Close, contentDescription = null) }
                }
            },
            colors = TextFieldDefaults.textFieldColors(backgroundColor = Color.Transparent),
            modifier = Modifier.padding(0.dp)
        )
    }
}
