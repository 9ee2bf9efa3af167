/*
 * Report kinds, each paired with the lowercase string in requestName.
 */
package com.torberen.sdk.core.api.models

enum class ReportType(val requestName: String) {
    INSPECTION("inspection"),
    ACCIDENT("accident")
}
