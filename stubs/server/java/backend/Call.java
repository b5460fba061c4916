// Part of the stand-in for the app's backend server: one request.
package backend;

import java.util.HashMap;
import java.util.Map;

/** The parameters and files of one request, and the account its oauth_token belongs to. */
final class Call {
    final Map<String, String> params = new HashMap<>();
    final Map<String, Upload> files = new HashMap<>();
    /** The signed-in caller, or null for a request without a token (sign-in, SMS codes). */
    Account caller;

    static final class Upload {
        final String filename;
        final byte[] content;

        Upload(String filename, byte[] content) {
            this.filename = filename;
            this.content = content;
        }
    }

    /** A token the server didn't issue, or whose account is closed, means a forced logout. */
    void resolveCaller(Store store) throws Backend.ApiError {
        String token = params.get("oauth_token");
        if (token == null || token.isEmpty()) return;
        caller = store.byToken(token);
        if (caller == null) throw new Backend.ApiError(Backend.LOGOUT, "登录已失效，请重新登录");
    }

    String str(String name) throws Backend.ApiError {
        String value = params.get(name);
        if (value == null || value.isEmpty()) throw new Backend.ApiError(1000, "缺少参数" + name);
        return value;
    }

    String opt(String name) {
        return params.get(name);
    }

    int integer(String name) throws Backend.ApiError {
        try {
            return Integer.parseInt(str(name));
        } catch (NumberFormatException e) {
            throw new Backend.ApiError(1000, "参数错误" + name);
        }
    }

    /** The signed-in caller; a request that needs one and has none is refused. */
    Account me() throws Backend.ApiError {
        if (caller == null) throw new Backend.ApiError(Backend.LOGOUT, "请先登录");
        return caller;
    }

    /** The account named by a parameter. */
    Account user(Store store, String name) throws Backend.ApiError {
        Account account = store.byUid(str(name));
        if (account == null) throw new Backend.ApiError(1002, "用户不存在");
        return account;
    }
}
