package app.di

import app.shared.SharedInstance
import wk.a_2
import zk.b_2

object StaticValueDefinition : Function2<b_2, a_2, Any> {
    /**
     * Returns SharedInstance.instance directly; scope and parameters are ignored.
     */
    override fun invoke(scope: b_2, parameters: a_2): Any = SharedInstance.instance
}
