package app.remoteconfig

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty1

/**
 * Creates a read-only [KProperty1] reference from the owner class, property name and getter signature.
 */
fun createProperty1(className: Class<*>, property: String, signature: String, flags: Int): KProperty1<*, *> =
    Reflection.property1(PropertyReference1Impl(className, property, signature, flags))
