/*
 * Levels passed through Logz to each Logger, which picks the ones it outputs.
 */
package com.torberen.sdk.core.logging

enum class LogzLevel {
    INFO,
    WARN,
    DEBUG,
    ERROR
}
