/*
 * Maps layout resource ids to their binding classes for DataBindingUtil. getLayoutId turns a root
 * view's binding tag into a layout id, and getDataBinder turns that id and the inflated root into
 * a binding. Ids and tags outside the four known layouts yield null or 0.
 */
package androidx.databinding;

import android.view.View;

import com.welvodor.fujin.R;
import com.welvodor.fujin.databinding.ActivityForgetPwdBindingImpl;
import com.welvodor.fujin.databinding.ActivityLoginNewBindingImpl;
import com.welvodor.fujin.databinding.ActivityRegisterBindingImpl;
import com.welvodor.fujin.databinding.TitleWhiteBindingImpl;

/**
 * DataBindingUtil instantiates this class by name: it maps a data-bound layout to its binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Each check compares against a generated R.layout constant. A layout newly bound with
        // data binding needs a line here and a case in getLayoutId, or binding its view returns
        // null.
        if (layoutId == R.layout.title_white) return new TitleWhiteBindingImpl(component, view);
        if (layoutId == R.layout.activity_login_new) return new ActivityLoginNewBindingImpl(component, view);
        if (layoutId == R.layout.activity_register) return new ActivityRegisterBindingImpl(component, view);
        if (layoutId == R.layout.activity_forget_pwd) return new ActivityForgetPwdBindingImpl(component, view);
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout here is bound across several root views, so the multi-root form returns null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag becomes the empty string, so the switch does not throw on null and falls to
        // the default.
        switch (tag == null ? "" : tag) {
            case "layout/title_white_0":
                return R.layout.title_white;
            case "layout/activity_login_new_0":
                return R.layout.activity_login_new;
            case "layout/activity_register_0":
                return R.layout.activity_register;
            case "layout/activity_forget_pwd_0":
                return R.layout.activity_forget_pwd;
            default:
                // 0 is not a valid resource id and tells the caller that the tag belongs to no
                // known layout.
                return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Id 0 is the reserved "_all" entry; setVariable in the bindings stores no variables, so
        // no other id is named.
        return localId == 0 ? "_all" : null;
    }
}
