package trolley

import androidx.lifecycle.ViewModel
import app.data2.TrolleyRepository

/**
 * The trolley screen's view model, over the trolley repository.
 */
class TrolleyViewModel(val trolleyRepository: TrolleyRepository) : ViewModel()
