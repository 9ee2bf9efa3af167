/*
 * Immutable snapshot of the web shop sign-in screen: login and shopper-id progress as Unit
 * results, the post-login destination, source item, connectivity and shopper-id check flag.
 */
package signin

import app.data2.OperationResult
import kotlin.Unit

import nz.co.ixletro.clickcollect.main.mainscreen.MainScreenItem
import nz.co.ixletro.clickcollect.main.onecard.signin.LoginSuccessDestination

data class WebShopSignInState(
    val loginState: OperationResult<Unit>,
    val shopperIdState: OperationResult<Unit>,
    val loginSuccessDestination: LoginSuccessDestination,
    val sourceScreenItem: MainScreenItem?,
    val isOnline: Boolean,
    val checkForValidShopperId: Boolean
)
