/*
 * Callback that writes each init OperationResult to Logger2, using the result's string form.
 */
package app.di

import app.data2.OperationResult
import logging.Logger2

internal val InitResultLogger: (OperationResult<*>) -> Unit = { result ->
    Logger2.log("Init returned $result")
}
