/*
 * Singleton exception reporting that FAQ content could not be fetched.
 */
package nz.co.ixletro.clickcollect.common.exceptions

object FaqsNotFoundException : Exception("unable to fetch FAQ from firebase")
