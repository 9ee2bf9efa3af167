/*
 * Singleton exception whose message reports an unhandled else case.
 */
package nz.co.ixletro.clickcollect.common.exceptions

object UnhandledElseCaseException : Exception("Unhandled Else Case")
