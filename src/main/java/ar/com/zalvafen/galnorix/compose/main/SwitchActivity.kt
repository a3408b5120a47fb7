/*
 * Lists the switchable items once a session is ready and lets the user pick one. When the view
 * model reports a successful switch, the activity finishes with a result for its caller. The view
 * model is created on first use through a factory, with a repository given the screen title. Items
 * are loaded before any content is set. A selection is tracked, passed to switchLine, and on
 * success sets the result, finishes, then tracks the change.
 */
package ar.com.zalvafen.galnorix.compose.main

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import resources.AppStrings
import app.viewmodel.BaseViewModelFactory as ErrorViewModelFactory
import session.SessionState
import kb.SwitchViewModel
import kotlinx.coroutines.launch
import pb.DividerColor
import u7.SwitchRepository
import uv.IdMapper
import z9.SwitchRow

class SwitchActivity : WhiteBaseActivity() {

    /**
     * by lazy defers creating the view model until first access, and ViewModelProvider hands back
     * the same instance to this owner across configuration changes.
     */
    override val viewModel: SwitchViewModel by lazy {
        ViewModelProvider(
            this,
            ErrorViewModelFactory {
                SwitchViewModel(
                    SwitchRepository(
                        getString(AppStrings.switch_title),
                    ),
                )
            },
        )[SwitchViewModel::class.java]
    }

    override fun onSessionSuccess(currentSession: SessionState) {
        lifecycleScope.launch {
            // Content is set only after loadSwitches returns, so an empty list still shows the
            // titled screen with no rows.
            val items = viewModel.loadSwitches()

            setScreenContent(title = getString(AppStrings.switch_title)) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White),
                    contentAlignment = Alignment.TopCenter,
                ) {
                    LazyColumn {
                        // For each row, the current item is found with first, which throws
                        // NoSuchElementException if no item reports isCurrent.
                        itemsIndexed(
                            items,
                        ) { index, item ->
                            val currentItem = items.first { it.isCurrent() }

                            // The tracking label joins the service type name with the one-based
                            // position, so a type named MOBILE at index 2 gives "MOBILE 3".
                            SwitchRow(
                                item = item,
                                onClick = { clickedItem ->
                                    val className = String.format("%1\$s %2\$s", clickedItem.serviceType().name, index + 1)
                                    viewModel.trackSelection(className)
                                    viewModel.switchLine(
                                        itemId = clickedItem.id(),
                                        onSuccess = {
                                            val result = Intent()
                                                .apply { putExtra("ar.com.zalvafen.galnorix.compose.main.previous_service_type", currentItem.serviceType()) }

                                            when (currentItem.id()) {
                                                // Picking the item that is already current ends with
                                                // RESULT_CANCELED and no extras; any other pick
                                                // returns RESULT_FIRST_USER carrying the previous
                                                // service type.
                                                clickedItem.id() -> setResult(
                                                    Activity.RESULT_CANCELED,
                                                )

                                                else -> setResult(Activity.RESULT_FIRST_USER, result)
                                            }

                                            finish()

                                            viewModel.trackSwitchChange(IdMapper.map(currentItem.lineId()), IdMapper.map(clickedItem.lineId()))
                                        },
                                    )
                                },
                            )

                            // A divider follows every row but the last, so three items get two
                            // dividers.
                            if (index < items.lastIndex) Divider(color = DividerColor, thickness = 1.dp)
                        }
                    }

                    // These calls sit inside the composable block, so they run again on each
                    // recomposition of it, not just once.
                    viewModel.trackScreen()
                    viewModel.onScreenReady()
                }
            }
        }
    }

    companion object
}
