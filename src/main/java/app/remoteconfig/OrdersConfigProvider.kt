/*
 * Turns the pickup_delivery_config JSON setting into an OrdersConfig via Gson each time
 * getOrdersConfig is called.
 */
package app.remoteconfig

import app.settings.SettingFactory
import app.settings.SettingsStore
import com.google.gson.Gson
import configstore.ConfigProvider
import flags.FlagConfig
import nz.co.ixletro.clickcollect.common.data.model.OrdersConfig

/**
 * Provider of the pickup and delivery orders config.
 */
class OrdersConfigProvider(parent: SettingsStore) : ConfigProvider(parent) {

    override val name = "Home"

    val gson = Gson()

    /**
     * The default enables pickup and delivery feedback with separate form ids, keeps order
     * cancelling and changing off, and shows order items. The form ids are JSON strings, not
     * numbers.
     */
    private val ordersConfig: String by SettingFactory(
        "pickup_delivery_config",
        """{"pickupFeedbackEnabled":true, "pickupAndroidFeedbackFormId":"5930", "deliveryFeedbackEnabled":true, "deliveryAndroidFeedbackFormId":"5931", "cancelOrderEnabled": false, "changeOrderEnabled": false, "orderItemsEnabled": true}""",
        { property ->
            FlagConfig(
                "orders config",
                null,
                "Json struct for pickup and delivery",
                property,
                this
            )
        },
        String::class
    )

    /**
     * Only the current string is parsed, so a remote value that omits a key does not inherit it
     * from the default JSON.
     */
    fun getOrdersConfig(): OrdersConfig = gson.fromJson(ordersConfig, OrdersConfig::class.java)

}
