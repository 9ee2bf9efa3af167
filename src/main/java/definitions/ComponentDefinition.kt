package definitions

import kotlin.reflect.KClass
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier

/**
 * A Koin bean definition for [clazz], built by [definitionBlock] in the scope named by
 * [scopeQualifier].
 */
fun <T> ComponentDefinition(
    scopeQualifier: Qualifier,
    clazz: KClass<*>,
    qualifier: Qualifier?,
    definitionBlock: Definition<T>,
    kind: Kind,
    secondaryTypes: List<KClass<*>>,
    options: Options
): BeanDefinition<T> = BeanDefinition(scopeQualifier, clazz, qualifier, definitionBlock, kind, secondaryTypes, options)
