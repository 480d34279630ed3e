/*
 * Holds a response body, its cache key and a cached flag.
 */
package remote;

public class ResponseData {
    public String key;
    public String body;
    public boolean cached;

    public ResponseData(String response){ this.body = response; }

}
