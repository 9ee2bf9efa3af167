/*
 * Singleton exception reporting that terms and conditions were not fetched.
 */
package nz.co.ixletro.clickcollect.common.exceptions

object TocNotFoundException : Exception("unable to fetch Terms and Conditions from firebase")
