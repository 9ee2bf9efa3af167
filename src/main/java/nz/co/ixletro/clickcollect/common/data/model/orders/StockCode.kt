/*
 * Wraps one numeric stock code, which Gson reads from the "stockCode" key.
 */
package nz.co.ixletro.clickcollect.common.data.model.orders

import com.google.gson.annotations.SerializedName

data class StockCode(@SerializedName("stockCode") val stockCode: Long)
