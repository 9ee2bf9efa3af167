/*
 * Empty final class: it declares no fields, methods or state.
 */
package com.torberen.sdk.core.util;

public final class CoreUtilMarker {
}
