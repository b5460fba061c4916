package ll.lib.response;

/**
 * Envelope of every server reply: err_code 8888 is success, 4444 forces a logout.
 */
public class BaseResponse {
    public int err_code;
    public String err_msg;

    public int getErr_code() {
        return err_code;
    }

    public void setErr_code(int err_code) {
        this.err_code = err_code;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }
}
