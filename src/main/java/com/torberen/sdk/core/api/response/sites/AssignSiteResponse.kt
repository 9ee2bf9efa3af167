package com.torberen.sdk.core.api.response.sites

/**
 * Has no fields; only the outcome of the call matters.
 */
class AssignSiteResponse
