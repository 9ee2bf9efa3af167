/*
 * Outcome of a request that returned a response: its status code and full body. getBody hands out
 * the stored array itself, not a copy.
 */
package cydania;

public class HttpSuccessResult extends HttpResult {
    private byte[] body;
    private int statusCode;

    public HttpSuccessResult(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public byte[] getBody() {
        return this.body;
    }
}
