package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager
import app.state.Store2
import app.tutorial.ChangeOrderTutorialViewModel
import nz.co.ixletro.clickcollect.common.views.bottomsheet.changeorder.TutorialState

/** Takes the tutorial state, a flag and a string as definition parameters. */
internal val ChangeOrderViewModelDefinition: Scope.(DefinitionParameters) -> Any = { parameters ->
    val state: TutorialState = parameters.elementAt(0, TutorialState::class)
    val flag: Boolean = parameters.elementAt(1, Boolean::class)
    val text: String = parameters.elementAt(2, String::class)
    ChangeOrderTutorialViewModel(
        get<Store2>(),
        get<LocalDataManager>(),
        state,
        flag,
        text,
    )
}
