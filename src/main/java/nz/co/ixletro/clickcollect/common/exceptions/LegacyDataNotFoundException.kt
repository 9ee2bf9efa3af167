package nz.co.ixletro.clickcollect.common.exceptions

/**
 * Legacy data expected and not found.
 */
class LegacyDataNotFoundException : Exception()
