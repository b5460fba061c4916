package ll.lib.entity;

import java.lang.reflect.Type;

import ll.lib.util.OkHttpHelper;

/**
 * A pending request: its flag, the callback waiting for the reply and the type to parse it into.
 */
public class IMRequestFlagEntity {
    private String flag;
    private OkHttpHelper.CallBack callBack;
    private Type type;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public OkHttpHelper.CallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(OkHttpHelper.CallBack callBack) {
        this.callBack = callBack;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }
}
