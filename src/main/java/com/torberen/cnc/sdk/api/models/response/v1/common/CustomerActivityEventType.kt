/*
 * Two lowercase activity event names; constant names match their text exactly.
 */
package com.torberen.cnc.sdk.api.models.response.v1.common

enum class CustomerActivityEventType(){
    start,
    finish
}
