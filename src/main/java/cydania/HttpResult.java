/*
 * Abstract base for request outcomes; its package-private constructor limits subclasses to this
 * package.
 */
package cydania;

public abstract class HttpResult {
    HttpResult() {
    }
}
