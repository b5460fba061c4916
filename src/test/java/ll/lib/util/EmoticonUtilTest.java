/*
 * Round-trips mixed text and faces through IMTextMessage. getString builds the editor text from IM
 * elements, the CharSequence constructor builds a V2TIMMessage, and the V2TIMMessage constructor's
 * getSummary renders that message. EmoticonUtil.emoticonData decides which indices are faces.
 */
package ll.lib.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMFaceElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMTextElem;

import java.util.Arrays;

import ll.lib.im.model.IMTextMessage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A face is its number in the editor and the message, its name in the message text. */
@RunWith(RobolectricTestRunner.class)
public class EmoticonUtilTest {

    @Test
    public void facesTypedBetweenWordsBecomeNamedFaceElements() {
        Context context = RuntimeEnvironment.getApplication();
        SpannableStringBuilder typed = IMTextMessage.getString(Arrays.asList(text("早"), face(0), face(13), text("安")), context);
        // Faces 0 and 13 appear as the adjacent digits 0 and 13. The message below still splits
        // them into two face elements, so the split comes from the builder's spans, not from the
        // plain string.
        assertEquals("早013安", typed.toString());

        V2TIMMessage message = new IMTextMessage(typed).getMessage();
        // The face elements are chained after the text element and reached one by one through
        // getNextElem.
        V2TIMElem smile = message.getTextElem().getNextElem();
        assertEquals(0, ((V2TIMFaceElem) smile).getIndex());
        assertEquals(13, ((V2TIMFaceElem) smile.getNextElem()).getIndex());
        assertEquals("早[微笑][呲牙]安", new IMTextMessage(message).getSummary(context, 0));
    }

    @Test
    public void aNumberWithoutAFaceStaysText() {
        Context context = RuntimeEnvironment.getApplication();
        // emoticonData.length is one past the last valid index, so this face adds nothing to the
        // editor text, and nothing appears for it in the summary either.
        SpannableStringBuilder typed = IMTextMessage.getString(Arrays.asList(text("1"), face(EmoticonUtil.emoticonData.length)), context);
        assertEquals("1", typed.toString());
        assertEquals("1", new IMTextMessage(new IMTextMessage(typed).getMessage()).getSummary(context, 0));
    }

    private static V2TIMTextElem text(String text) {
        V2TIMTextElem elem = new V2TIMTextElem();
        elem.setText(text);
        return elem;
    }

    private static V2TIMFaceElem face(int index) {
        V2TIMFaceElem elem = new V2TIMFaceElem();
        elem.setIndex(index);
        return elem;
    }
}
