package app.di

import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition

/**
 * Injects an instance of Firebase Analytics.
 */
val AnalyticsDefinition: Definition<FirebaseAnalytics> =
    { FirebaseAnalytics.getInstance(androidContext()) }
