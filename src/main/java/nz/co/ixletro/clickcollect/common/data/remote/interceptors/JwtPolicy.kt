/*
 * Runtime annotation for functions that states whether a JWT is optional, required or not
 * required.
 */
package nz.co.ixletro.clickcollect.common.data.remote.interceptors

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class JwtPolicy(
    val policy: Policy
) {
    enum class Policy {
        Optional,
        Required,
        NotRequired
    }
}
