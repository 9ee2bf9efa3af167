/*
 * Three sign-in screen choices, one of them NONE, holding no behaviour.
 */
package nz.co.ixletro.clickcollect.main.onecard.signin

enum class GigyaScreenSelection {
    NONE,
    GIGYA_LOGIN,
    GIGYA_REGISTRATION_NEW_USER
}
