package com.torberen.sdk.core.util

import com.torberen.selravik.sdk.BuildConfig

/**
 * The server region of a project. A project id starts with its region id ("6000…", "3000…"); an id
 * that starts with neither is in the default region.
 */
enum class LocalzRegion(val id: String, val prodHost: String) {
    EU("3000", BuildConfig.SELRAVIK_API_HOST_PROD_3000),
    AU("6000", BuildConfig.SELRAVIK_API_HOST_PROD_6000);

    companion object {
        @JvmStatic
        fun fromProjectId(projectId: String?): LocalzRegion =
            values().firstOrNull { projectId != null && projectId.startsWith(it.id) }
                ?: values().first { it.id == BuildConfig.DEFAULT_SELRAVIK_API_REGION_ID }
    }
}
