/*
 * Builds OAuth-style signing data. addAuthSignParams resets the oauth_* fields with a fresh
 * timestamp and nonce, and a base string is then built from the request. generateSignature digests
 * that base string together with the consumer secret. generateURLParams returns the oauth fields
 * with the base string and signature, while generateWebURL writes everything into one query
 * string. encode and constructRequestURL supply the percent-encoding and URL normalization that
 * the base string relies on.
 */
package ll.lib.xauth.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import ll.lib.util.OkHttpHelper;

public class HAXAuthSign {

    private static class HAFormPostFile {
        public String fileName;
        public String filePath;
        public String contentType;
    }

    /**
     * Adds the oauth fields to the caller's map in place, then builds two query strings in the
     * map's iteration order: one with raw values that gets signed, and one with encoded values
     * that is returned, ending with oauth_signature.
     */
    public static String generateWebURL(String method, String url, HashMap<String, Object> params, String consumerKey, String consumerSecret, String accessToken, String tokenSecret) {
        addAuthSignParams(params, accessToken, consumerKey);

        //get baseStr
        StringBuilder ubuilder = new StringBuilder();
        ubuilder.append(url);
        for (Object k : params.keySet()) {
            if (ubuilder.toString().contains("?")) {
                ubuilder.append("&");
            } else {
                ubuilder.append("?");
            }
            ubuilder.append(k).append("=").append(params.get(k));
        }
        String baseStr = ubuilder.toString();

        String signature = generateSignature(baseStr, consumerSecret, tokenSecret);

        StringBuilder webUriBuilder = new StringBuilder();
        webUriBuilder.append(url);
        for (Object k : params.keySet()) {
            if (webUriBuilder.toString().contains("?")) {
                webUriBuilder.append("&");
            } else {
                webUriBuilder.append("?");
            }
            webUriBuilder.append(k).append("=").append(encode(params.get(k).toString()));
        }
        webUriBuilder.append("&oauth_signature=").append(encode(signature));
        return webUriBuilder.toString();
    }

    public static HashMap<String, Object> generateURLParams(String method, String url, Map<String, Object> params, String consumerKey, String consumerSecret, String accessToken, String tokenSecret) {
        HashMap<String, Object> tmpParams = new HashMap<>();
        addAuthSignParams(tmpParams, accessToken, consumerKey);
        HashMap<String, Object> allParams = new HashMap<>();
        if(params != null && params.size() > 0) {
            allParams.putAll(params);
        }
        // Added after the caller's params, so fresh oauth values replace any keys of the same name
        // that were passed in; the returned map holds only the oauth fields.
        allParams.putAll(tmpParams);

        StringBuilder sb = new StringBuilder();
        // TreeSet sorts the keys, so the parameter string does not depend on HashMap order; for
        // example, keys b, a and oauth_nonce give a=..&b=..&oauth_nonce=...
        Set<String> _keys = new TreeSet<>(allParams.keySet());
        for (String _key: _keys) {
            Object _param = allParams.get(_key);
            // File parts of a form post are left out of the signed parameters.
            if (_param instanceof HAFormPostFile) {
                continue;
            }
            if (sb.length() != 0) {
                sb.append("&");
            }
            sb.append(encode(_key));
            sb.append("=");
            sb.append(encode(String.valueOf(_param)));;
        }
        String _paramsStr = sb.toString();

        // The whole parameter string is encoded once more, so its own '&' and '=' appear as %26
        // and %3D inside the base string.
        String baseStr = method + "&" + encode(constructRequestURL(url)) + "&" + encode(_paramsStr);

        tmpParams.put("baseStr", baseStr);
        Log.i("SING","baseString length："+baseStr.length());

        String signature = generateSignature(baseStr, consumerSecret, tokenSecret);
        Log.i("SING","oauth_signature："+signature);
        tmpParams.put("oauth_signature", signature);
        return tmpParams;
    }

    /**
     * Each oauth key is removed before being re-added, so repeated calls on one map never keep a
     * stale timestamp, nonce or signature; oauth_token is added only for a non-empty access token.
     */
    private static void addAuthSignParams(HashMap<String, Object> params, String accessToken, String consumerKey) {
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        if (params.get("oauth_token") != null) {
            params.remove("oauth_token");
        }
        if (params.get("oauth_consumer_key") != null) {
            params.remove("oauth_consumer_key");
        }
        if (params.get("oauth_signature_method") != null) {
            params.remove("oauth_signature_method");
        }
        if (params.get("oauth_timestamp") != null) {
            params.remove("oauth_timestamp");
        }
        if (params.get("oauth_nonce") != null) {
            params.remove("oauth_nonce");
        }
        if (params.get("oauth_version") != null) {
            params.remove("oauth_version");
        }
        if (params.get("oauth_signature") != null) {
            params.remove("oauth_signature");
        }
        long mTimeStamp = System.currentTimeMillis() / 1000;
        SecureRandom r = new SecureRandom();
        // mTimeStamp + r.nextInt() is summed as numbers before the string join, so a timestamp of
        // 1000 and a random value of 5 hash the text "1005".
        String mNonce = HAStringUtil.md5(mTimeStamp + r.nextInt() + "");
        if (!TextUtils.isEmpty(accessToken)) {
            params.put("oauth_token", accessToken);
        }
        params.put("oauth_consumer_key", consumerKey);
        params.put("oauth_signature_method", "HMAC-SHA1");
        params.put("oauth_timestamp", String.valueOf(mTimeStamp));
        params.put("oauth_nonce", mNonce);
        params.put("oauth_version", "1.0");
    }

    private static String generateSignature(String baseStr, String consumerKeySecret, String tokenSecret) {
        // The digest covers the base string followed directly by the consumer secret; tokenSecret
        // does not enter it.
        String key = baseStr + consumerKeySecret;
        return HAStringUtil.md5(key);
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        String encoded = null;
        try {
            encoded = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException ignore) {
        }
        // Example: URLEncoder returns "a b*~" as "a+b*%7E", and this loop turns that into
        // "a%20b%2A~".
        StringBuilder buf = new StringBuilder(encoded.length());
        for (int i = 0; i < encoded.length(); i++) {
            char focus = encoded.charAt(i);
            if (focus == '*') {
                buf.append("%2A");
            } else if (focus == '+') {
                buf.append("%20");
            } else if (focus == '%' && (i + 1) < encoded.length()
                    && encoded.charAt(i + 1) == '7' && encoded.charAt(i + 2) == 'E') {
                buf.append('~');
                i += 2;
            } else {
                buf.append(focus);
            }
        }
        return buf.toString();
    }

    /**
     * 构造requestURL
     * requestURL的组成部分：scheme,authority,path
     * 1.scheme和authority部分转换为小写字母
     * 2.去除默认端口，如http或https的默认端口80或443,而且不带“：”；其他端口替换为基准域名
     * 3.path部分不要转成小写字母（区分大小写）
     */
    private static String constructRequestURL(String urlString) {
        Log.d("SING","构造URL前："+urlString);
        int index = urlString.indexOf("?");
        if (-1 != index) {
            urlString = urlString.substring(0, index);
        }
        // Searching from index 8 skips the "//" after "http:" or "https:", so the first slash
        // found starts the path.
        int slashIndex = urlString.indexOf("/", 8);
        if (slashIndex > 0) {
            String baseURL = urlString.substring(0, slashIndex).toLowerCase();
            int colonIndex = baseURL.indexOf(":", 8);
            if (-1 != colonIndex) {
                if (baseURL.startsWith("http://") && baseURL.endsWith(":80")) {
                    //http default port 80
                    baseURL = baseURL.substring(0, colonIndex);
                } else if (baseURL.startsWith("https://") && baseURL.endsWith(":443")) {
                    //https default port 443
                    baseURL = baseURL.substring(0, colonIndex);
                } else {
                    // Any other port replaces the whole scheme and host with the value of
                    // OkHttpHelper.getBaseTestHost.
                    baseURL = OkHttpHelper.getBaseTestHost(); //基准域名
                }
            }
            // A URL with no slash after the host skips this step and is returned with only its
            // query removed.
            urlString = baseURL + urlString.substring(slashIndex);
        }
        Log.i("SING", "构造URL后：" + urlString);
        return urlString;
    }
}
