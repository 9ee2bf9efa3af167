/*
 * Singleton exception reporting that the EDR card could not be fetched.
 */
package nz.co.ixletro.clickcollect.common.exceptions

object EdrCardNotFoundException : Exception("unable to fetch EDR card")
