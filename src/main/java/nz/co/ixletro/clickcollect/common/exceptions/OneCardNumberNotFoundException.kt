/*
 * Singleton exception for a missing one card number; its stack trace is captured once, when the
 * object is first created.
 */
package nz.co.ixletro.clickcollect.common.exceptions

object OneCardNumberNotFoundException :
    Exception("One card number not found")
