package app.account.help

/**
 * What the default feedback form calls back once it closes (the form manager holds it weakly).
 */
typealias RefreshLambda = () -> Unit
