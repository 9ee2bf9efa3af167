/*
 * Carries a product model together with its quantity as nullable text.
 */
package app.specials.epoxy

import nz.co.ixletro.clickcollect.main.specials.model.ProductStampPresentationModel

data class ProductQuantityUpdate(val model: ProductStampPresentationModel, val quantity: String?)
