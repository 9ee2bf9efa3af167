package nz.co.ixletro.clickcollect.common.data.model

import com.google.gson.annotations.SerializedName

/**
 * The force-update config (remote config "app_force_update"): whether updating is forced, and the
 * lowest version code that may still run.
 */
data class ForceUpdateConfigData(
    @SerializedName("enabled") val update: Boolean = false,
    val androidMinVersionCode: Int = -1,
)
