package signup

// The store's reducer type as the sign-up code names it.
typealias Reducer<S> = (S, Any) -> S
