/*
 * Declares two domain constants, COL and DLV, in that order.
 */
package com.torberen.cnc.sdk.api.models.response.v1.common

enum class Domain(){
    COL,
    DLV
}
