/*
 * Converts a value of one type to another; MapperUtil uses it to transform ApiResult payloads.
 */
package com.torberen.sdk.core.api

interface Mapper<FromType, ToType> {
    fun map(from: FromType): ToType
}
