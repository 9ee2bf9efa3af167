/*
 * Registers five order-related view models, pickup, order list, delivery, locker and Direct2Boot,
 * each as a Kind.Factory definition in the given module. Every definition follows the same two
 * steps: it is added to module.definitions through ModuleRegistry, then passed to
 * DefinitionRegistrar.markViewModel. All five share the module's apiEndpoint as scope, a null
 * qualifier, an empty secondary-type list and options from createOptions(false). The blocks do not
 * depend on each other's results; they only run in the written order.
 */
package app.di

import org.koin.core.definition.Kind
import registrar.DefinitionRegistrar
import nz.co.ixletro.clickcollect.orders.delivery.DeliveryDetailsViewModel
import nz.co.ixletro.clickcollect.orders.direct2boot.Direct2BootDetailsViewModel
import nz.co.ixletro.clickcollect.orders.locker.ZensaLixViewModel
import nz.co.ixletro.clickcollect.orders.pickup.PickupDetailsViewModel
import orders.ui.OrdersViewModel
import registry.ModuleRegistry
import org.koin.core.definition.BeanDefinition
import modules.KoinModule

// Registers the order detail view models as view model factories.
object OrdersModuleDefinition : Function1<KoinModule, Unit> {
    override fun invoke(module: KoinModule) {
        // Unlike the four definitions below, the builder here is the
        // PickupDetailsViewModelDefinition object itself rather than an .instance property of a
        // factory.
        val pickupDetails = BeanDefinition(
            module.apiEndpoint,
            PickupDetailsViewModel::class,
            null,
            PickupDetailsViewModelDefinition,
            Kind.Factory,
            emptyList(),
            module.createOptions(false)
        )
        // Registration precedes the view-model flag here and in every block below.
        ModuleRegistry.register(module.definitions, pickupDetails)
        DefinitionRegistrar.markViewModel(pickupDetails)

        // OrdersViewModel instances come from OrderViewModelFactory.instance; as a factory, each
        // request gets a new one.
        val orders = BeanDefinition(
            module.apiEndpoint,
            OrdersViewModel::class,
            null,
            OrderViewModelFactory.instance,
            Kind.Factory,
            emptyList(),
            module.createOptions(false)
        )
        ModuleRegistry.register(module.definitions, orders)
        DefinitionRegistrar.markViewModel(orders)

        // Same pattern for the delivery details screen, built by
        // DeliveryDetailsViewModelFactory.instance.
        val deliveryDetails = BeanDefinition(
            module.apiEndpoint,
            DeliveryDetailsViewModel::class,
            null,
            DeliveryDetailsViewModelFactory.instance,
            Kind.Factory,
            emptyList(),
            module.createOptions(false)
        )
        ModuleRegistry.register(module.definitions, deliveryDetails)
        DefinitionRegistrar.markViewModel(deliveryDetails)

        // Locker view model, built by ZensaLixViewModelFactory.instance.
        val zensaLix = BeanDefinition(
            module.apiEndpoint,
            ZensaLixViewModel::class,
            null,
            ZensaLixViewModelFactory.instance,
            Kind.Factory,
            emptyList(),
            module.createOptions(false)
        )
        ModuleRegistry.register(module.definitions, zensaLix)
        DefinitionRegistrar.markViewModel(zensaLix)

        // Last block: Direct2Boot details, built by Direct2BootDetailsViewModelFactory.instance.
        val direct2BootDetails = BeanDefinition(
            module.apiEndpoint,
            Direct2BootDetailsViewModel::class,
            null,
            Direct2BootDetailsViewModelFactory.instance,
            Kind.Factory,
            emptyList(),
            module.createOptions(false)
        )
        ModuleRegistry.register(module.definitions, direct2BootDetails)
        DefinitionRegistrar.markViewModel(direct2BootDetails)
    }
}
