package specials

import app.specials.epoxy.OliveEpoxyModel
import com.airbnb.epoxy.ModelCollector

/**
 * Adds an olive tile model, set up by [modelInitializer], to the controller being built (the
 * builder extension that Epoxy generates for OliveEpoxyModel).
 */
inline fun ModelCollector.olive(modelInitializer: OliveEpoxyModel.() -> Unit) {
    add(OliveEpoxyModel().apply { modelInitializer() })
}
