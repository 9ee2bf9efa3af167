package app.di

import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager
import app.state.Store2
import app.tutorial.ChangeOrderTutorialViewModel
import nz.co.ixletro.clickcollect.common.views.bottomsheet.changeorder.TutorialState
import wk.a_2
import zk.b_2

/** Takes the tutorial state, a flag and a string as definition parameters. */
internal val ChangeOrderViewModelDefinition: b_2.(a_2) -> Any = { parameters ->
    val state: TutorialState = parameters.a(0, TutorialState::class)
    val flag: Boolean = parameters.a(1, Boolean::class)
    val text: String = parameters.a(2, String::class)
    ChangeOrderTutorialViewModel(
        b(null, Store2::class, null),
        b(null, LocalDataManager::class, null),
        state,
        flag,
        text,
    )
}
