/*
 * Closed set of three progress styles: default, small and large.
 */
package app.receipt2

sealed class ProgressStyle {
    object DefaultStyle : ProgressStyle()
    object SmallStyle : ProgressStyle()
    object LargeStyle : ProgressStyle()
}
