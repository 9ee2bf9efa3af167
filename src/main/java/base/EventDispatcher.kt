package base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.state.Store2
import app.ui2.BaseViewModel

/**
 * A view model that turns each event into data ([handleEvent]), reduces the data into its view
 * state ([reduce]) and publishes that state; the events themselves reach the screen on [events]
 * (alone through [post]).
 */
abstract class EventDispatcher<E, D>(appStore: Store2) : BaseViewModel(appStore) {

    /**
     * The store subscription of the view model, if it made one; ended when it is cleared.
     */
    var subscription: (() -> Unit)? = null

    private val mutableEvents = MutableLiveData<E>()

    /**
     * The one-shot events the screen acts on.
     */
    val events: LiveData<E>
        get() = mutableEvents

    private val states = MediatorLiveData<ViewState>()

    /**
     * The view state after each reduce, starting from [getState].
     */
    val viewStates: LiveData<ViewState>
        get() = states

    abstract fun getState(): ViewState

    abstract fun handleEvent(event: E): LiveData<D>

    abstract fun reduce(data: D): ViewState

    /**
     * The screen sees the event first; then each piece of data the event gives is reduced on the
     * main thread, in the order it comes.
     */
    fun dispatch(event: E) {
        post(event)
        if (states.value == null) {
            states.value = getState()
        }
        states.addSource(handleEvent(event)) { data ->
            states.value = reduce(data)
        }
    }

    /**
     * Posting from a background thread is allowed; the screen sees the last event posted.
     */
    fun post(event: E) {
        mutableEvents.postValue(event)
    }

    override fun onCleared() {
        super.onCleared()
        subscription?.invoke()
    }

    companion object {
        @JvmStatic
        fun <E> dispatch(viewModel: EventDispatcher<E, *>, event: E) {
            viewModel.dispatch(event)
        }
    }
}
