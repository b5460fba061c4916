/*
 * Picks the display wrapper for an SDK message from the type of its first element.
 */
package ll.lib.im.model;

import com.tencent.imsdk.v2.V2TIMMessage;

public class MessageFactory {
    private MessageFactory() {
    }

    /**
     * Text and face messages share IMTextMessage because both are element chains. Any other type
     * returns null, so callers must check for null.
     */
    public static IMMessage getMessage(V2TIMMessage v2TIMMessage) {
        IMMessage message = null;
        switch (v2TIMMessage.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
            case V2TIMMessage.V2TIM_ELEM_TYPE_FACE:
                message = new IMTextMessage(v2TIMMessage);
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                message = new IMImageMessage(v2TIMMessage);
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                message = new IMVoiceMessage(v2TIMMessage);
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO:
                message = new IMVideoMessage(v2TIMMessage);
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                message = new IMCustomMessage(v2TIMMessage);
                break;
            default:
                break;
        }
        return message;
    }
}
