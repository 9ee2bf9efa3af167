/*
 * Returns a function that reads the points value from an AppState's edrState.
 */
package app.home

import app.state.AppState

fun StateFieldSelector() = { state: AppState -> state.edrState.points }
