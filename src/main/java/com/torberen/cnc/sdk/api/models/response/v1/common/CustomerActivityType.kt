/*
 * Declares a single activity type constant, AT_LOC.
 */
package com.torberen.cnc.sdk.api.models.response.v1.common

enum class CustomerActivityType(){
    AT_LOC
}
