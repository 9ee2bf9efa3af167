/*
 * Singleton exception reporting that delete-account info could not be fetched.
 */
package nz.co.ixletro.clickcollect.common.exceptions

object DeleteAccountInfoNotFoundException : Exception("unable to fetch Delete Account info from firebase")
