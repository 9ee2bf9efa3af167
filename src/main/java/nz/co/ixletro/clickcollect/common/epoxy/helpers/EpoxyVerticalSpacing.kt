package nz.co.ixletro.clickcollect.common.epoxy.helpers

/**
 * defines the available vertical spacings around an epoxy model
 */
enum class EpoxyVerticalSpacing {
    DEFAULT,
    NONE;
}
