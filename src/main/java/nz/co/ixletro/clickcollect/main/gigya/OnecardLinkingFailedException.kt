/*
 * An unchecked exception with no message or cause, so callers need not declare it.
 */
package nz.co.ixletro.clickcollect.main.gigya

class OnecardLinkingFailedException : RuntimeException()
