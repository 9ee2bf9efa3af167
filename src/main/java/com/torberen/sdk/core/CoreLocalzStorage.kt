/*
 * A single shared instance of BaseLocalzStorage for the core module.
 */
package com.torberen.sdk.core

object CoreLocalzStorage : BaseLocalzStorage()
