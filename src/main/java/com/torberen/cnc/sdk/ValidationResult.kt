/*
 * Sealed, so a when over its subtypes needs no else branch.
 */
package com.torberen.cnc.sdk

internal sealed class ValidationResult
