/*
 * Singleton exception whose message reports a missing method implementation.
 */
package nz.co.ixletro.clickcollect.common.exceptions

object MethodImplementationException : Exception("Missing Method implementation")
