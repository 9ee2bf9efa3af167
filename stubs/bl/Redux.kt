// Stand-in for redux-kotlin (store, createStore, combineReducers, compose, applyMiddleware, the thunk
// middleware and the reselect selector subscriber), which no registry here serves. The app was built
// against its minified names, so those are kept; only the members the app calls are here.
package bl

// Enhancers see the store with its state type erased, as the minified library does.
typealias StoreCreator = (reducer: (Any?, Any) -> Any?, preloadedState: Any?, enhancer: Any?) -> b0_2<Any?>
typealias StoreEnhancer = (StoreCreator) -> StoreCreator
typealias Middleware<S> = (b0_2<S>) -> ((Any) -> Any) -> (Any) -> Any

/** The store: a() gives subscribe, d() dispatch, e() getState. */
interface b0_2<out S> {
    fun a(): (() -> Unit) -> () -> Unit
    fun d(): (Any) -> Any
    fun e(): () -> S
}

/** createStore. */
object j_2 {
    @Suppress("UNCHECKED_CAST")
    fun <S> a(reducer: (S, Any) -> S, preloadedState: S, enhancer: Any?): b0_2<S> {
        if (enhancer != null) {
            val creator: StoreCreator = { r, state, e -> a(r, state, e) }
            return (enhancer as StoreEnhancer)(creator)(reducer as (Any?, Any) -> Any?, preloadedState, null) as b0_2<S>
        }
        return BasicStore(reducer, preloadedState)
    }

    private class BasicStore<S>(private val reducer: (S, Any) -> S, initial: S) : b0_2<S> {
        @Volatile
        private var state: S = initial
        private var subscribers: List<() -> Unit> = emptyList()
        private var dispatching = false

        private val subscribe: (() -> Unit) -> () -> Unit = { subscriber ->
            subscribers = subscribers + subscriber
            val unsubscribe: () -> Unit = { subscribers = subscribers - subscriber }
            unsubscribe
        }

        private val dispatch: (Any) -> Any = { action ->
            check(!dispatching) { "Reducers may not dispatch actions." }
            try {
                dispatching = true
                state = reducer(state, action)
            } finally {
                dispatching = false
            }
            subscribers.forEach { it() }
            action
        }

        private val getState: () -> S = { state }

        override fun a() = subscribe
        override fun d() = dispatch
        override fun e() = getState
    }
}

/** combineReducers: each reducer in turn gets the state the one before it returned. */
class g_2<S>(private val reducers: Array<(S, Any) -> S>) : (S, Any) -> S {
    override fun invoke(state: S, action: Any): S = reducers.fold(state) { s, reducer -> reducer(s, action) }
}

/** compose: the enhancers apply right to left, so the first one listed is outermost. */
class h_2(private val enhancers: Array<StoreEnhancer>) : StoreEnhancer {
    override fun invoke(creator: StoreCreator): StoreCreator =
        enhancers.foldRight(creator) { enhancer, inner -> enhancer(inner) }
}

/** applyMiddleware: dispatch runs through the middleware in order, then reaches the store. */
class f_2<S>(private val middlewares: Array<Middleware<S>>) : StoreEnhancer {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(creator: StoreCreator): StoreCreator = { reducer, state, enhancer ->
        val store = creator(reducer, state, enhancer) as b0_2<S>
        var dispatch: (Any) -> Any = { _ -> throw IllegalStateException("Dispatching while constructing the middleware.") }
        val middlewareStore = object : b0_2<S> {
            override fun a() = store.a()
            override fun d(): (Any) -> Any = { action -> dispatch(action) }
            override fun e() = store.e()
        }
        val chain = middlewares.map { it(middlewareStore) }
        dispatch = chain.foldRight(store.d()) { middleware, next -> middleware(next) }
        object : b0_2<S> {
            override fun a() = store.a()
            override fun d(): (Any) -> Any = { action -> dispatch(action) }
            override fun e() = store.e()
        }
    }
}

/** middleware { store, next, action -> }: turns a three-argument function into a Middleware. */
class n_2<S>(private val handler: (b0_2<S>, (Any) -> Any, Any) -> Any) : Middleware<S> {
    override fun invoke(store: b0_2<S>): ((Any) -> Any) -> (Any) -> Any = { next -> { action -> handler(store, next, action) } }
}

/** The thunk middleware: a function action runs with dispatch, getState and the extra argument. */
class f0_2(private val extraArgument: Any?) : Middleware<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(store: b0_2<Any?>): ((Any) -> Any) -> (Any) -> Any = { next ->
        { action ->
            if (action is Function3<*, *, *, *>) {
                (action as (Any, Any, Any?) -> Any?)(store.d(), store.e(), extraArgument) ?: Unit
            } else {
                next(action)
            }
        }
    }
}

/** Thread-safe store: dispatch, getState and subscribe take one lock, so other threads may dispatch. */
class p_2 private constructor() : StoreEnhancer {
    override fun invoke(creator: StoreCreator): StoreCreator = { reducer, state, enhancer ->
        val store = creator(reducer, state, enhancer)
        val lock = Any()
        object : b0_2<Any?> {
            override fun a(): (() -> Unit) -> () -> Unit = { subscriber ->
                val unsubscribe = synchronized(lock) { store.a()(subscriber) }
                val locked: () -> Unit = { synchronized(lock) { unsubscribe() } }
                locked
            }
            override fun d(): (Any) -> Any = { action -> synchronized(lock) { store.d()(action) } }
            override fun e(): () -> Any? = { synchronized(lock) { store.e()() } }
        }
    }

    companion object {
        @JvmField
        val a: p_2 = p_2()
    }
}

/** Reselect's builder: each select pairs a selector with the action run when its value changes. */
class a0_2<S>(private val store: b0_2<S>) {
    internal val selections = mutableListOf<Selection<S>>()

    @Suppress("UNCHECKED_CAST")
    fun <T> select(selector: (S) -> T, action: (T) -> Unit) {
        selections += Selection(selector, action as (Any?) -> Unit)
    }

    internal class Selection<S>(val selector: (S) -> Any?, val action: (Any?) -> Unit) {
        var seen = false
        var last: Any? = null
    }
}

/** The subscriber built from a0_2: runs each action whose selected value differs from the last run. */
class v_2<S>(private val builder: a0_2<S>, private val store: b0_2<S>) : () -> Unit {
    override fun invoke() {
        val state = store.e()()
        builder.selections.forEach {
            val value = it.selector(state)
            if (!it.seen || value != it.last) {
                it.seen = true
                it.last = value
                it.action(value)
            }
        }
    }
}
