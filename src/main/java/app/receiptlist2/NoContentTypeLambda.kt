/*
 * Shared function object that maps any item, including null, to a null content type.
 */
package app.receiptlist2

class NoContentTypeLambda : Function1<Any?, Any?> {
    companion object {
        val instance = NoContentTypeLambda()
    }
    override fun invoke(item: Any?): Any? {
        return null
    }
}
