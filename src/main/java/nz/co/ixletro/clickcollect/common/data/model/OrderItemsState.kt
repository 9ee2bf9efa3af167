package nz.co.ixletro.clickcollect.common.data.model

/**
 * Loading state of an order's items: SHIMMERING while they load, then SUCCESS or ERROR.
 */
enum class OrderItemsState { SHIMMERING, SUCCESS, ERROR }
