/*
 * Package-private class with no fields or methods, only a constructor.
 */
package cydania;

class EmptyHolder {
    EmptyHolder() {
    }
}
