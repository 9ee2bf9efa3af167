/*
 * Models an expiry as one of three sentinel singletons, permanent (-2), expired (-1) or invalid
 * (-3), or as a Fixed instant built from a base plus an offset. ExpiryFactory.of() turns a stored
 * long back into the matching object. Equality and hashing depend only on getExpiry(), so values
 * compare by their raw number.
 */
package app.coroutines;

import util.DefinitionRegistrar;

import kotlin.jvm.JvmField;
import kotlin.jvm.JvmStatic;

public abstract class Expiry {


    public static final class Permanent extends Expiry {

        public final long getExpiry() {
            return -2L;
        }

        public final long getRemaining() {
            return -2L;
        }
    }


    @JvmField
    public static final Expiry PERMANENT = new Permanent();

    public static final class Expired extends Expiry {

        public final long getExpiry() {
            return -1L;
        }

        public final long getRemaining() {
            return -1L;
        }
    }


    @JvmField
    public static final Expiry EXPIRED = new Expired();

    public static final class Invalid extends Expiry {

        public final long getExpiry() {
            return -3L;
        }

        public final long getRemaining() {
            return -3L;
        }
    }


    @JvmField
    public static final Expiry INVALID = new Invalid();

    public abstract long getExpiry();

    public abstract long getRemaining();

    public static final class ExpiryFactory {

        @JvmStatic
        public static Expiry of(final long expiry) {
            if (expiry == -3L) {
                return INVALID;
            } else if (expiry == -2L) {
                return PERMANENT;
            } else if (expiry == -1L) {
                return EXPIRED;
            } else {
                // Any other value, including 0 or other negatives, becomes a Fixed with zero
                // offset.
                return (Expiry) (new Fixed(expiry, 0L));
            }
        }

        @JvmStatic
        public static boolean isExpiring(final Expiry expiry) {
            // True only for a non-sentinel expiry whose remaining time is negative; for example,
            // base 100 with now() at 150 gives -50.
            return expiry != null
                    && !(expiry instanceof Expired)
                    && !(expiry instanceof Permanent)
                    && !(expiry instanceof Invalid)
                    && expiry.getRemaining() < 0L;
        }
    }


    public static final class Fixed extends Expiry {
        public final long base;
        public final long offset;


        public Fixed(final long base, final long offset) {
            super();
            this.base = base;
            this.offset = offset;
        }

        @Override
        public final long getExpiry() {
            return offset + base;
        }

        @Override
        public final long getRemaining() {
            // For example, base 100, offset 20 and now() at 90 give 30.
            return offset + base - DefinitionRegistrar.now();
        }

    }


    @Override
    public final boolean equals(Object other) {
        boolean result;
        if (other instanceof Expiry) {
            // Fixed(100, 0) and Fixed(60, 40) are equal, as both give 100.
            result = getExpiry() == ((Expiry) other).getExpiry();
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public final int hashCode() {
        long expiry = getExpiry();
        // The shift binds tighter than XOR; for an expiry of 5 this gives (5 + 217) * 31 = 6882.
        return ((int) (expiry ^ expiry >> 32) + 217) * 31;
    }
}
