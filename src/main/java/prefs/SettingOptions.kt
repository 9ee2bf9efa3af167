package prefs

/**
 * What describes a setting beyond its key and default (e.g. a remote-config flag's title).
 */
interface SettingOptions
