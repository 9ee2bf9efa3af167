/*
 * Turns a decimal string into a Long.
 */
package parsing;

import app.coroutines.Parser;

public final class LongParser implements Parser<Long> {

    @Override
    public Long parse(String value) {
        // Malformed or out-of-range text throws NumberFormatException.
        return Long.parseLong(value);
    }
}
