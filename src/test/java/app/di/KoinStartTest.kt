package app.di

import android.app.Application
import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import prefs.ConfigPreferences
import org.robolectric.RuntimeEnvironment

/**
 * Koin started as KoinStartupAction starts it (the Android context first, then the app's
 * definitions) builds the app's singletons from the context it was given.
 */
@RunWith(RobolectricTestRunner::class)
class KoinStartTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun stop() = stopKoin()

    @Test
    fun resolvesASingletonBuiltFromTheApplication() {
        val koin = startKoin {
            androidContext(app)
            modules(module(moduleDeclaration = contextDefinitions))
        }.koin

        val prefs = koin.get<ConfigPreferences>()

        assertSame(prefs, koin.get<ConfigPreferences>())
    }
}
