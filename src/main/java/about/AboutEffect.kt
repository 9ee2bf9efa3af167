/*
 * Navigation outcomes that the about fragment's observer turns into activity launches or finishing
 * the activity.
 */
package about

sealed class AboutEffect {
    object OpenTerms : AboutEffect()
    object OpenPrivacy : AboutEffect()
    object OpenLicenses : AboutEffect()
    object Finish : AboutEffect()
}
