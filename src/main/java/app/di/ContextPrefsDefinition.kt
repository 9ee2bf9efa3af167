package app.di

import android.content.Context
import prefs.ContextPrefs
import wk.a_2
import zk.b_2

/**
 * Needs the Android Context that the Koin start block declares before loading modules.
 */
internal val ContextPrefsDefinition: b_2.(a_2) -> Any = { ContextPrefs(b(null, Context::class, null)) }
