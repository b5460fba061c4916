/*
 * Base controller for one list row that keeps its context, listener, scratch tag and bound model,
 * and redraws the row through onModelToUI whenever a model arrives. The adapter creates one per
 * inflated row and calls init once with the inflated view, then calls notifyModelChanged on every
 * bind; destroy clears all references and stops further binds.
 */
package ll.lib.xauth.listview;

import android.content.Context;
import android.view.View;

import ll.lib.xauth.model.HAModel;
import ll.lib.xauth.model.HAViewModel;

/**
 * listItem的view控制器
 *
 * @param <M> view对应的model
 * @param <L> view对应的监听器
 */
public abstract class HAListItemViewHolder<M extends HAModel, L extends HAListItemViewHolder.HAListItemViewListener> implements HAViewModel {

    private Context context;
    private L listener;
    private M model; //list item对应的model
    private Object tag; //用于存储临时数据，比如View初始化的数据在这里存储
    /**
     * Once set to false, which only destroy does, notifyModelChanged ignores every model it is
     * given.
     */
    private boolean isEnable = true; //当前view是否可用

    public void destroy() {
        context = null;
        model = null;
        listener = null;
        tag = null;
        isEnable = false;
    }

    public interface HAListItemViewListener {

    }

    public interface HAListItemViewClickListener<M extends HAModel> extends HAListItemViewListener {
        void onClickListItem(M model);
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

    public final void setListener(L listener) {
        this.listener = listener;
    }

    public final L getListener() {
        return listener;
    }

    public final void setTag(Object tag) {
        this.tag = tag;
    }

    public final Object getTag() {
        return tag;
    }

    public void notifyModelChanged(HAModel model) {
        if(isEnable) {
            // Unchecked cast: a model of another subclass is stored without error and fails only
            // where a subclass uses it as M.
            this.model = (M) model;
            onModelToUI();
        }
    }

    /**
     * 这里做model-view的关联。设置model-view时会调用此接口。
     */
    protected abstract void onModelToUI();

    /**
     * 返回View 的资源。
     */
    public abstract int getResId();


    /**
     * View加载的时候会调用这里进行初始化
     */
    public abstract void init(View itemv);


    /**
     * 获取当前View 对应的Model
     */
    public final HAModel getModel() {
        // Null until the first enabled notifyModelChanged, and null again after destroy.
        return model;
    }
}
