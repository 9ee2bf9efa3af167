package nz.co.ixletro.clickcollect.common.analytics.model

/**
 * Where an interaction was started from; [value] is what is sent.
 */
enum class InteractionSource(val value: String) {
    Screen("screen"),
}
