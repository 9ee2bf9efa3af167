package nz.co.ixletro.clickcollect.common.exceptions

/**
 * Order state and data mismatch.
 */
class OrderStateDataMissMatchException(
    message: String,
) : Exception(message)
