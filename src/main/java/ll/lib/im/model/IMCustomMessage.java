/*
 * Renders IM messages whose elements are custom JSON payloads, and derives plain-text summaries
 * from them. showMessage clears the bubble and stops at the revoke notice when the message is
 * revoked. Otherwise it walks the chain of custom elements, decoding each payload as UTF-8 JSON
 * into IMCustomMessageEntity. Each element is then dispatched by its type to a short-video image,
 * a gift card, or a pooled text list. The pooled text is added last as one TextView, which also
 * fills the base class's copy and forward fields. getSummary, getMessageDesc and the static
 * getString reuse the same decoding to produce strings instead of views.
 */
package ll.lib.im.model;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.text.Charsets;

import ll.lib.R;
import ll.lib.entity.IMCustomMessageEntity;
import ll.lib.im.IMSdkManager;
import ll.lib.im.adapter.ChatAdapter;
import ll.lib.im.fragment.IMChatFragment;
import ll.lib.util.GlideUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class IMCustomMessage extends IMMessage {

    /**
     * Only stores the SDK message; payloads are decoded later, each time the message is shown or
     * summarized.
     */
    public IMCustomMessage(V2TIMMessage message) {
        IMSdkManager.Companion.getInstance().logD("-im", "CustomMessage (TIMMessage message)");
        this.message = message;
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context, int position) {
        this.clearView(viewHolder);

        // 撤回消息的展示
        if (this.checkRevoke(viewHolder,context,position)) {
            return;
        }

        // Status is applied after the content because showStatus can hide the left panel on a
        // failed send, overriding the panel visibility that getBubbleView set while content was
        // added.
        parseCustomMessage(viewHolder,context,position);
        showStatus(viewHolder,position);
    }

    @Override
    public String getSummary(Context context, int position) {
        StringBuilder result = new StringBuilder();
        // Reads only the first custom element, so later elements in the chain never reach the
        // summary. Any failure, including a missing element or malformed JSON, is caught and
        // yields an empty string.
        V2TIMCustomElem elem = this.message.getCustomElem();

        try {
            String str = new String(elem.getData(), Charsets.UTF_8);
            IMCustomMessageEntity customMessageEntity = JSON.parseObject(str, IMCustomMessageEntity.class);
            result.append(TextUtils.isEmpty(customMessageEntity.content) ? "" : customMessageEntity.content);
        } catch (Exception e) {
            e.printStackTrace();
        }

        IMSdkManager.Companion.getInstance().logD("-im", "IMCustomMessage getSummary result:" + result +
                ",position:" + position);

        return result.toString();
    }

    /**
     * Concatenates the content of each element in list order with no separator, skipping empty
     * content; e.g. contents "Hi" and "there" give "Hithere". A null list gives an empty builder,
     * and parse errors are not caught here, so they reach the caller.
     */
    public static SpannableStringBuilder getString(List<V2TIMCustomElem> msgs, Context context) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        if (msgs != null) {
            for (V2TIMCustomElem elem : msgs) {
                String str = new String(elem.getData(), Charsets.UTF_8);
                final IMCustomMessageEntity customMessageEntity = JSON.parseObject(str, IMCustomMessageEntity.class);

                if(!TextUtils.isEmpty(customMessageEntity.content)){
                    stringBuilder.append(customMessageEntity.content);
                }
            }
        }
        return stringBuilder;
    }

    @Override
    public String getMessageDesc(Context context){

        String str;
        IMCustomMessageEntity customMessageEntity;
        V2TIMCustomElem element;
        V2TIMCustomElem elem = message.getCustomElem();
        List<V2TIMCustomElem> customElems = new ArrayList<>();
        // Only custom-type messages are walked; any other element type falls through to the base
        // description.
        if(message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            int i = 0;
            element = elem;
            while (element != null) {
                try {
                    str = new String(element.getData(), Charsets.UTF_8);
                    IMSdkManager.Companion.getInstance().logD("-im", "parseCustomMessage " + "index:" + i + ",str:" + str);
                    customMessageEntity = JSON.parseObject(str, IMCustomMessageEntity.class);
                    IMSdkManager.Companion.getInstance().logD("-im","parseCustomMessage " + "index:" + i + ",type:" + customMessageEntity.type);

                    // The first video or gift element returns a fixed bracketed label at once, so
                    // text elements met before it are left out of the description.
                    if ("shortVideo".equals(customMessageEntity.type)) {
                        return "[小视频]";
                    } else if ("gift".equals(customMessageEntity.type)) {
                        return "[礼物]";
                    } else {
                        customElems.add(element);
                    }
                    i++;
                    // The walk stops at the first element that is not a V2TIMCustomElem, so custom
                    // elements after it are never read.
                    V2TIMElem elemNext = element.getNextElem();
                    if (elemNext instanceof V2TIMCustomElem) {
                        element = (V2TIMCustomElem) elemNext;
                    } else {
                        element = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
        // With nothing collected, e.g. when the first payload failed to parse, the base class's
        // result is returned.
        if(!customElems.isEmpty()){
            return getString(customElems,context).toString();
        }
        return super.getMessageDesc(context);
    }
    
    private void parseCustomMessage(final ChatAdapter.ViewHolder viewHolder, final Context context,int position) {

        String str;
        IMCustomMessageEntity customMessageEntity;
        V2TIMCustomElem element;
        V2TIMCustomElem elem = message.getCustomElem();
        List<V2TIMCustomElem> customElems = new ArrayList<>();

        IMSdkManager.Companion.getInstance().logD("-im", "parseCustomMessage " + "index:" +
                0 + ",elemType:" + message.getElemType() + ",position:"+position );
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            int i = 0;
            element = elem;
            while (element != null) {
                try {
                    str = new String(element.getData(), Charsets.UTF_8);
                    IMSdkManager.Companion.getInstance().logD("-im", "parseCustomMessage " +
                            "index:" + i + ",str:" + str + ",position:"+position );
                    customMessageEntity = JSON.parseObject(str, IMCustomMessageEntity.class);
                    IMSdkManager.Companion.getInstance().logD("-im","parseCustomMessage " + "index:" + i + ",type:" + customMessageEntity.type + ",position:"+position);

                    // Video and gift views are added to the bubble as they are met, while text
                    // elements are only collected so they can be joined into one view after the
                    // loop.
                    if ("shortVideo".equals(customMessageEntity.type)) {
                        showShortVideo(customMessageEntity,viewHolder,context,position);
                    } else if ("gift".equals(customMessageEntity.type)) {
                        showGift(customMessageEntity,viewHolder,context,position);
                    } else {
                        customElems.add(element);
                    }
                    i++;
                    V2TIMElem elemNext = element.getNextElem();
                    if (elemNext instanceof V2TIMCustomElem) {
                        element = (V2TIMCustomElem) elemNext;
                    } else {
                        element = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
        // Called even when nothing was collected, which then adds a TextView holding a single
        // space. Afterwards the whole bubble forwards taps to IMChatFragment through
        // onClickListener.
        showText(customElems, viewHolder, context, position);

        // 侦听点击事件
        getBubbleView(viewHolder).setOnClickListener(v -> onClickListener());
    }


    /**
     * 解析显示礼物
     * value 中读取 gift_name、gift_count、gift_image
     */
    private void showGift(IMCustomMessageEntity imCustom, final ChatAdapter.ViewHolder viewHolder, final Context context,int position){

        View giftView = null;
        try {
            // value is reparsed by org.json from its string form. Only a JSONException is caught,
            // and in that case no gift view is added to the bubble.
            JSONObject jsonObject = new JSONObject(imCustom.value.toString());
            if(isSelf()){
                giftView = LayoutInflater.from(context).inflate(R.layout.view_gift_send,null);
            }else{
                giftView = LayoutInflater.from(context).inflate(R.layout.view_gift_from,null);
            }

            // Missing keys fall back to an empty name and a count of 0; e.g. gift_name "rose" and
            // gift_count 3 give "rose×3".
            String strGift = String.format(Locale.CHINA,"%s×%d",jsonObject.optString("gift_name"),jsonObject.optInt("gift_count"));
            String imgGift = jsonObject.optString("gift_image");
            TextView giftTextView = giftView.findViewById(R.id.tv_gift);
            giftTextView.setText(strGift);

            IMSdkManager.Companion.getInstance().logD("-im","showGift " + "isSelf:"+isSelf()+",position:" + position + ",giftContent:" + strGift
                    + ",img:" + imgGift);
            GlideUtil.displayImage(context, imgGift, (ImageView) giftView.findViewById(R.id.img_gift));

        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        getBubbleView(viewHolder).addView(giftView);
    }

    /**
     * 显示文本全部消息
     */
    private void showText(List<V2TIMCustomElem> customElems, final ChatAdapter.ViewHolder viewHolder, final Context context,int position){

        // The TextView is created from the SDK manager's context, while its colors come from the
        // passed context: white for own messages, grey for others.
        TextView customContent = new TextView(IMSdkManager.Companion.getInstance().getContext());
        customContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
        if(isSelf()){
            customContent.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            customContent.setTextColor(context.getResources().getColor(R.color.grey_h));
        }
        SpannableStringBuilder contentBuilder = getString(customElems,context);
        // An empty list still gets one space, so the bubble always holds a text view with
        // non-empty text.
        if (customElems.isEmpty()) {
            contentBuilder.insert(0, " ");
        }
        String content = contentBuilder.toString();
        // Records the shown text and the message in the base class's copy and forward fields,
        // which clearView resets on every render.
        this.currBeCopyTxt = contentBuilder;
        this.toForwardMessage = this.message;
        customContent.setText(content);

        this.getBubbleView(viewHolder).addView(customContent);
    }

    private void showShortVideo(IMCustomMessageEntity imCustom, final ChatAdapter.ViewHolder viewHolder, final Context context,int position){

        String url = imCustom.url;
        // Without a url only the log line runs and no view is added. The ImageView loads faceUrl,
        // not url.
        if(url != null){
            View videoView =  LayoutInflater.from(context).inflate(R.layout.im_chat_item_short_video,null);
            ImageView imageView = videoView.findViewById(R.id.im_chat_item_short_video_image);

            Glide.with(Objects.requireNonNull(IMSdkManager.Companion.getInstance().getContext())).load(imCustom.faceUrl)
                    .into(imageView);

            this.getBubbleView(viewHolder).addView(videoView);
        }
        IMSdkManager.Companion.getInstance().logD("-im","showShortVideo " + "position:"+position + ",url:" + url);

    }

    /**
     * 侦听点击事件
     */
    private void onClickListener() {
        // Hands the wrapped message to the fragment's static click handler.
        IMChatFragment.onMessageBubbleClick(this.message);
    }

}
