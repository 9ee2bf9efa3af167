package auth.session

/**
 * Holds the claims read from a JWT.
 */
class JwtClaimsExtractor {
    /** Issued-at and expiry times of a JWT. */
    data class Result(val iat: Long, val exp: Long)
}
