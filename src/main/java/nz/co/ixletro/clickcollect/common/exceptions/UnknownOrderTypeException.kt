/*
 * Data-class exception holding the unrecognised CdxOrder; its toString becomes the message.
 */
package nz.co.ixletro.clickcollect.common.exceptions

import nz.co.ixletro.clickcollect.common.data.model.orders.CdxOrder

data class UnknownOrderTypeException(val cdxOrder: CdxOrder) : Exception(cdxOrder.toString())
