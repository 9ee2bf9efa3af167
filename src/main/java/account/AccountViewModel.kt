package account

import androidx.lifecycle.ViewModel
import app.data2.CustomerDetailsRepository

/**
 * The account screen's view model, over the customer details repository.
 */
class AccountViewModel(val customerDetailsRepository: CustomerDetailsRepository) : ViewModel()
