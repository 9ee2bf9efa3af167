/*
 * Maps screen density buckets to scale factors and their resource qualifier names.
 */
package nz.co.ixletro.clickcollect.common.util

enum class Density(val value: Float, val string: String) {
    UNKNOWN(0f, "unknown"),
    LDPI(.75f, "ldpi"),
    MDPI(1f, "mdpi"),
    HDPI(1.5f, "hdpi"),
    XDPI(2f, "xhdpi"),
    XXDPI(3f, "xxhdpi"),
    XXXDPI(4f, "xxxhdpi")
}
