/*
 * Serializable response type with no fields; instances carry no data.
 */
package com.torberen.cnc.sdk.api.models.response.v1

import java.io.Serializable

class OrderCheckinPutResponse : Serializable
