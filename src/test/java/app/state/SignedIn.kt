package app.state

import android.util.Base64
import nz.co.ixletro.clickcollect.common.data.local.LocalDataManager
import org.koin.core.context.GlobalContext

/** Signs the app's session in as the sign-in service leaves it: an access token (a JWT good for an hour) stored. */
fun signIn(session: LocalDataManager = GlobalContext.get().get()) {
    fun part(json: String) = Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    val exp = System.currentTimeMillis() / 1000 + 3600
    session.saveValue(LocalDataManager.Companion.Keys.AUTH_TOKEN(), part("""{"alg":"none"}""") + "." + part("""{"sub":"S1","exp":$exp}""") + ".sig", true)
}
