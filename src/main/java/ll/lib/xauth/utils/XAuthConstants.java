/*
 * Mutable static fields holding the consumer key and secret and the access token and secret.
 */
package ll.lib.xauth.utils;

public class XAuthConstants {
    public static String CONSUMER_KEY = "YOUR_CONSUMER_KEY";
    public static String CONSUMER_SECRET = "YOUR_CONSUMER_SECRET";
    public static String accessToken = "YOUR_ACCESS_TOKEN";
    public static String tokenSecret = "YOUR_TOKEN_SECRET";
}
