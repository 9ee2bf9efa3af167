/*
 * Empty marker type for a logout reply, with no fields at all.
 */
package com.torberen.sdk.core.api.response

import androidx.annotation.Keep

@Keep
class LogoutResponse
