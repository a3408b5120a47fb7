package components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import commons.view.components.Loader

/** The extras screens' loader while their offers arrive. */
@Composable
fun ExtrasLoader() = Loader(modifier = Modifier.fillMaxWidth().padding(32.dp))
