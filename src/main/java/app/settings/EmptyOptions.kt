/*
 * SettingFactory uses this member-less SettingOptions when no options provider is given.
 */
package app.settings

import prefs.SettingOptions

class EmptyOptions : SettingOptions
