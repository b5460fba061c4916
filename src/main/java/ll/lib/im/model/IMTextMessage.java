/*
 * Converts between chat messages and on-screen text, where each emoticon is held as its decimal
 * index covered by an ImageSpan. The Editable constructor builds an outgoing message by walking
 * the spans in position order and chaining text and face elements. showMessage walks that chain
 * back out and passes it to getString, which rebuilds the same digit-plus-ImageSpan form for
 * display. getSummary flattens the same chain into plain text, using each face's stored data
 * string.
 */
package ll.lib.im.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMFaceElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMTextElem;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import ll.lib.R;
import ll.lib.im.adapter.ChatAdapter;
import ll.lib.util.EmoticonUtil;

/**
 * 文本消息类
 */
public class IMTextMessage extends IMMessage {
    /**
     * Wraps an existing SDK message; the element chain is read later by showMessage and
     * getSummary.
     */
    public IMTextMessage(V2TIMMessage v2TIMMessage) {
        this.message = v2TIMMessage;
    }

    //对编辑框中的ImaSpan[]的排列都是无序的,排序ImaSpan[]
    private List<ImageSpan> sortByIndex(Editable editable, ImageSpan[] imageSpans) {
        List<ImageSpan> relist = new ArrayList<>(Arrays.asList(imageSpans));
        Collections.sort(relist, (o1, o2) -> {
            int index1 = editable.getSpanStart(o1);
            int index2 = editable.getSpanStart(o2);
            return index1 - index2;
        });
        return relist;
    }

    /**
     * Each ImageSpan must cover only the decimal digits of an emoticon index, as getString
     * produces, otherwise parseInt throws. The first piece found creates the message and every
     * later piece is appended to the tail kept in elem. For "hi12yo" with a span over "12" at 2..4
     * the chain is text "hi", face 12, text "yo". An empty editable leaves message null.
     */
    public IMTextMessage(Editable editable) {
        int len = editable.length();
        V2TIMElem elem = null;
        // End offset of the last piece consumed; the text between it and the next span start is
        // the pending plain text.
        int nextStart = 0;

        ImageSpan[] spans = editable.getSpans(0, len, ImageSpan.class);
        List<ImageSpan> relist = sortByIndex(editable, spans);

        for (ImageSpan span : relist) {
            int start = editable.getSpanStart(span);
            int end = editable.getSpanEnd(span);
            CharSequence charSequence = editable.subSequence(start, end);
            String str = charSequence.toString();
            int index = Integer.parseInt(str);

            // Gap before this span holds plain text; adjacent emoticons skip straight to the face
            // element.
            if (nextStart < start) {//当表情符不相连时
                if (message == null) {
                    message = V2TIMManager.getMessageManager().createTextMessage(editable.subSequence(nextStart, start).toString());
                    elem = message.getTextElem();
                } else {
                    if (elem != null) {
                        V2TIMTextElem textElem = new V2TIMTextElem();
                        textElem.setText(editable.subSequence(nextStart, start).toString());
                        elem.appendElem(textElem);
                        elem = textElem;
                    }
                }
                nextStart = end;
            } else {//当表情相连时
                nextStart = end;
            }
            // The face carries the UTF-8 bytes of the emoticon's table entry, which getSummary
            // decodes back to text; indexes past the end of the table get null data.
            byte[] emojidata = index < EmoticonUtil.emoticonData.length ? EmoticonUtil.emoticonData[index].getBytes(StandardCharsets.UTF_8) : null;
            if (message == null) {
                message = V2TIMManager.getMessageManager().createFaceMessage(index, emojidata);
                elem = message.getFaceElem();
            } else {
                if (elem != null) {
                    V2TIMFaceElem faceElem = new V2TIMFaceElem();
                    faceElem.setIndex(index);
                    faceElem.setData(emojidata);
                    elem.appendElem(faceElem);
                    elem = faceElem;
                }
            }
        }

        // Text after the last emoticon, or the whole input when it has no spans, becomes the final
        // element.
        if (nextStart < editable.length()) {
            if (message == null) {
                message = V2TIMManager.getMessageManager().createTextMessage(editable.subSequence(nextStart, editable.length()).toString());
                elem = message.getTextElem();
            } else {
                if (elem != null) {
                    V2TIMTextElem textElem = new V2TIMTextElem();
                    textElem.setText(editable.subSequence(nextStart, editable.length()).toString());
                    elem.appendElem(textElem);
                }
            }
        }
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder holder, Context context, int position) {
        // The view is cleared first because the holder is reused; a revoked message stops after
        // checkRevoke has drawn its own content.
        clearView(holder);
        if (checkRevoke(holder, context, position)) return;
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(context.getResources().getColor(isSelf() ? R.color.white : R.color.black));

        ArrayList<V2TIMElem> elems = new ArrayList<>();
        V2TIMElem current = null;
        boolean haveText = false;
        // The chain head is the text element or the face element, depending on which kind the
        // message was created with; any other element type leaves current null and nothing is
        // collected.
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            current = message.getTextElem();
        }
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_FACE) {
            current = message.getFaceElem();
        }
        while (current != null) {
            if (current instanceof V2TIMTextElem) {
                haveText = true;
                elems.add(current);
            }
            if (current instanceof V2TIMFaceElem) {
                elems.add(current);
            }
            current = current.getNextElem();
        }
        SpannableStringBuilder spanString = getString(elems, context);
        // A message made only of faces gets a leading space before its images.
        if (!haveText)
            spanString.insert(0, " ");
        // The built text and the message are kept in the base class fields, so later copy and
        // forward actions use exactly what was shown.
        currBeCopyTxt = spanString;
        toForwardMessage = message;
        textView.setText(spanString);
        getBubbleView(holder).addView(textView);
        showStatus(holder, position);
    }

    @Override
    public String getSummary(Context context, int position) {
        // A revoked message reports its revoke summary instead of its content.
        String str = getRevokeSummary();
        if (str != null) return str;
        StringBuilder summary = new StringBuilder();
        V2TIMElem current = null;
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            current = message.getTextElem();
        }
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_FACE) {
            current = message.getFaceElem();
        }
        while (current != null) {
            if (current instanceof V2TIMTextElem) {
                summary.append(((V2TIMTextElem) current).getText());
            }
            // A face adds its data string; a face whose data is null adds nothing to the summary.
            if (current instanceof V2TIMFaceElem) {
                byte[] idbytes = ((V2TIMFaceElem) current).getData();
                if (idbytes != null) {
                    summary.append(new String(idbytes, StandardCharsets.UTF_8));
                }
            }
            current = current.getNextElem();
        }
        return summary.toString();
    }

    /**
     * Counts the characters of the decimal form, e.g. 12 gives 2, which is the length of the
     * placeholder that the span must cover.
     */
    private static int getNumLength(int num) {
        return String.valueOf(num).length();
    }

    /**
     * Each face becomes the digits of its index with an ImageSpan over them, and each text element
     * is appended as is. If the asset cannot be opened, the IOException is printed and that face
     * contributes nothing, while later elements are still appended.
     */
    public static SpannableStringBuilder getString(List<V2TIMElem> elemList, Context context) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < elemList.size(); i++) {
            V2TIMElem v2Elem = elemList.get(i);
            if (v2Elem instanceof V2TIMFaceElem) {
                V2TIMFaceElem faceElem = (V2TIMFaceElem) v2Elem;
                // 用来对移动到的字符进行占位相当于隐藏
                int start = builder.length();
                try {
                    // 得到assets目录下的我们实现准备好的emoji文件夹
                    InputStream inputStream = context.getAssets().open(String.format(Locale.CHINA, "emoticon/%d.gif", faceElem.getIndex()));
                    // 将input流转换为bitmap
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

                    Matrix matrix = new Matrix();
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // Both sides are doubled, e.g. a 24x24 asset is drawn at 48x48 pixels.
                    float scaleWidth = 2F;
                    float scaleHeight = 2F;
                    matrix.postScale(scaleWidth, scaleHeight);
                    Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

                    ImageSpan imageSpan = new ImageSpan(context, resizeBitmap, DynamicDrawableSpan.ALIGN_BASELINE);
                    // The digits are appended before the span is set, so the range
                    // start..start+length covers exactly the index text, which the Editable
                    // constructor later parses back.
                    builder.append(String.valueOf(faceElem.getIndex()));
                    builder.setSpan(imageSpan, start, start + getNumLength(faceElem.getIndex()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // 释放
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (v2Elem instanceof V2TIMTextElem) {
                String content = ((V2TIMTextElem) v2Elem).getText();
                builder.append(content);
            }
        }
        return builder;
    }
}
