/*
 * Maps each screen-set choice to the fixed screen-set id string it carries.
 */
package nz.co.ixletro.clickcollect.main.gigya

enum class CdxGigyaScreenSet(
    val screenSetId: String,
) {
    DEFAULT("mobile-RegistrationLogin"),
    MANDATORY_ONE_CARD("mobile-RegistrationLogin-Onecard")
}
