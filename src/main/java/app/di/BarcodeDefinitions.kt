package app.di

import bindings.BarcodeScanViewModelBinding
import bindings.BarcodeWorkflowViewModelBinding
import bindings.ScannerViewModelBinding
import modules.KoinModule
import org.koin.dsl.ModuleDeclaration

/**
 * Barcode scanning.
 */
val barcodeDefinitions: ModuleDeclaration = {
    BarcodeScanViewModelBinding.instance(KoinModule(this))
    BarcodeWorkflowViewModelBinding.instance(KoinModule(this))
    ScannerViewModelBinding.instance(KoinModule(this))
}
