/*
 * Holds the whole dev options screen state as immutable lists, each defaulting to empty so a bare
 * instance carries no items.
 */
package devoptions.ui

import nz.co.ixletro.clickcollect.main.more.devoptions.ToolboxAction
import nz.co.ixletro.clickcollect.main.more.devoptions.TopBarAction

data class DevOptionsUiState(
    val devSwitches: List<DevSwitchUiState> = emptyList(),
    val topBarActions: List<TopBarAction> = emptyList(),
    val toolboxActions: List<ToolboxAction> = emptyList(),
    val infoItems: List<InfoUiState> = emptyList(),
)
