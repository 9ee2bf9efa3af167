package settings

import androidx.lifecycle.ViewModel
import prefs.ConfigPreferences

/**
 * The settings screen's view model, over the app's preferences.
 */
class SettingsViewModel(val preferences: ConfigPreferences) : ViewModel()
