/*
 * Failure outcome of HttpClient.sendRequest, carrying the Throwable that ended the request.
 */
package cydania;

public class HttpErrorResult extends HttpResult {
    private final Throwable cause;

    HttpErrorResult(Throwable cause) {
        super();
        this.cause = cause;
    }

    public Throwable getCause() {
        return this.cause;
    }
}
