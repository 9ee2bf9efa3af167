/*
 * Kinds of answer content; UNKNOWN covers unrecognised or missing types.
 */
package nz.co.ixletro.clickcollect.main.more.faq.model

enum class FaqContentType { TEXT, HTML, UNKNOWN }
