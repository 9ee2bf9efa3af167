/*
 * Lists the offer kinds, each with a sortOrder: item-level kinds use 1, None uses 2, and the
 * basket and local-area kinds keep the default 0.
 */
package nz.co.ixletro.clickcollect.common.data.model

enum class OfferType(val sortOrder: Int = 0) {
    AmountOff(1),
    Multibuy(1),
    PercentageOff(1),
    BonusProduct(1),
    OnecardPoints(1),
    FuelCentsOff(1),
    FixedAmount(1),
    Unknown(1),

    BasketAmountOff,
    BasketOnecardPoints,
    BasketFuelCentsOff,
    BasketMultiplier,
    BasketTiered,
    LocalAreaBasketAmountOff,
    LocalAreaBasketOnecardPoints,
    LocalAreaBasketFuelCentsOff,
    LocalAreaBasketMultiplier,
    LocalAreaBasketTiered,

    None(2)
}
