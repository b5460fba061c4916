/*
 * Loads remote URLs and drawable resources into ImageViews with Glide, optionally cropped to a
 * circle or with rounded corners, and falls back to a shared placeholder while loading and on
 * error unless the caller passes its own. Instance methods use the context held by the singleton
 * that init sets up, while the static overloads take a context on each call. Every loader first
 * asks isDestroy whether the context can still host a load. It also drops empty URLs and
 * non-positive resource ids, returning without touching the ImageView.
 */
package ll.lib.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import ll.lib.R;

public class GlideUtil {
    private static final String TAG = "GlideUtil";
    /**
     * Created by the first init call and reused after that; the instance methods reach their
     * context only through it.
     */
    private static GlideUtil instance;
    /**
     * Overwritten on every init, so instance loads bind to whichever context was passed last; an
     * Activity here ties those loads to that Activity's lifecycle in Glide.
     */
    private Context ctx;

    /**
     * Shared logger for per-request messages, kept separate from other log output by its own tag.
     */
    public static final Logger glideLogger = XLog.tag("glide")
            .disableStackTrace()//不打印堆栈
            .disableThreadInfo()//不打印当前线程信息。
            .build();

    private GlideUtil(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Must run before any instance method. Later calls keep the same object but swap in the new
     * context, even a null one, which makes isDestroy skip every instance load until a non-null
     * context is set again.
     */
    public static GlideUtil init(Context context) {
        if (instance == null) {
            instance = new GlideUtil(context);
        }
        instance.ctx = context;
        return instance;
    }


    public void displayImage(String url, ImageView iv,
                             int placeholderResourceId,
                             int errorResourceId) {
        glideLogger.d("displayImage url:" + url);
        if (isDestroy(ctx)) return;
        // An empty or null URL returns before Glide is called, so the view keeps whatever it
        // showed, not the placeholder.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(ctx)
                .load(url)
                .placeholder(placeholderResourceId)
                .error(errorResourceId)
                .into(iv);
    }

    /**
     * The same placeholder serves loading and failure. The listener only logs the outcome and
     * returns false from both callbacks, so Glide still puts the error drawable or the loaded
     * image on the view itself.
     */
    public static void displayImage(final Context context, final String url, final ImageView imageView) {
        if (isDestroy(context)) return;

        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.ic_pic_placeholder)
                .error(R.drawable.ic_pic_placeholder)
                .listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        glideLogger.d("onLoadFailed url:" + url);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        glideLogger.d("onResourceReady url:" + url);
                        return false;
                    }
                }).into(imageView);
    }

    /**
     * The caller's listener decides, through its return values, whether Glide still sets the
     * result or error drawable on the view.
     */
    public static void displayImage(final Context context, final String url, final ImageView imageView, RequestListener<Drawable> requestListener) {
        if (isDestroy(context)) return;

        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.ic_pic_placeholder)
                .error(R.drawable.ic_pic_placeholder)
                .listener(requestListener).into(imageView);
    }

    public void displayImage(String url, ImageView imageView) {
        if (isDestroy(ctx)) return;

        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(ctx)
                .load(url)
                .placeholder(R.drawable.ic_pic_placeholder)
                .error(R.drawable.ic_pic_placeholder)
                .into(imageView);
    }


    public void displayImage(int resId, ImageView imageView) {
        if (isDestroy(ctx)) return;

        // Resource ids are positive, so zero or a negative value is treated as no image and
        // skipped.
        if (resId <= 0) {
            return;
        }
        Glide.with(ctx)
                .load(resId)
                .placeholder(R.drawable.ic_pic_placeholder)
                .error(R.drawable.ic_pic_placeholder)
                .into(imageView);
    }

    public static void displayImage(Context context, int resId, ImageView imageView) {
        if (isDestroy(context)) return;

        if (resId <= 0) {
            return;
        }
        Glide.with(context)
                .load(resId)
                .placeholder(R.drawable.ic_pic_placeholder)
                .error(R.drawable.ic_pic_placeholder)
                .into(imageView);
    }

    /**
     * Converts dp to pixels, rounding to nearest. At density 2.625, 8dp gives 21 + 0.5, truncated
     * to 21, and 5dp gives 13.125 + 0.5, truncated to 13; a null context yields 0.
     */
    private static int dp2px(Context context, Float f) {
        if (context == null) return 0;

        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (f * scale + 0.5f);
    }

    public static void displayRoundCornerImage(Context context, String url, ImageView imageView, float dp) {
        if (isDestroy(context)) return;

        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The dp radius is converted to pixels, and the transformation gets a zero margin, so
        // corners are rounded right at the image edge.
        Glide.with(context).load(url).transform(new RoundedCornersTransformation(dp2px(context, dp), 0)).placeholder(R.drawable.ic_pic_placeholder).error(R.drawable.ic_pic_placeholder).into(imageView);
    }

    public void displayRoundImage(String url,
                                  ImageView iv
    ) {
        if (isDestroy(ctx)) return;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Crops the loaded image to a circle before it is shown in the view.
        RequestOptions requestOptions = RequestOptions.circleCropTransform();
        Glide.with(ctx)
                .load(url)
                .apply(requestOptions)
                .placeholder(R.drawable.ic_pic_placeholder)
                .error(R.drawable.ic_pic_placeholder)
                .into(iv);
    }

    public static void displayRoundImage(Context context, String url,
                                         ImageView iv, int placeholderResourceId) {
        if (isDestroy(context)) return;

        if (TextUtils.isEmpty(url)) {
            return;
        }
        RequestOptions requestOptions = RequestOptions.circleCropTransform();
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .placeholder(placeholderResourceId)
                .error(placeholderResourceId)
                .into(iv);
    }

    /**
     * Delegates with the shared placeholder, which then serves both loading and error.
     */
    public static void displayRoundImage(Context context, String url, ImageView iv) {
        displayRoundImage(context, url, iv, R.drawable.ic_pic_placeholder);
    }

    /**
     * Decides whether a load must be skipped. A null context always skips, and any non-Activity
     * context, such as the application context, never does. An Activity skips once it is finishing
     * or destroyed, since Glide refuses loads bound to a destroyed Activity.
     */
    private static boolean isDestroy(Context context) {
        if (context == null) {
            return true;
        } else if (!(context instanceof Activity)) {
            return false;
        } else {
            Activity activity = (Activity) context;
            return activity == null
                    || activity.isFinishing()
                    || activity.isDestroyed();
        }
    }
}
