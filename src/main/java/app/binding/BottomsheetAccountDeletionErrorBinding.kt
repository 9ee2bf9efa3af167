package app.binding

/** The binding of bottomsheet_account_deletion_error under the name the data-binding compiler gives it. */
typealias BottomsheetAccountDeletionErrorBinding = BaseOrdersEmptyBinding
