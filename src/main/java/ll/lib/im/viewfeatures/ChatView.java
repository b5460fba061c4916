/*
 * Every method returns void, so each call is a one-way notice to the screen: a message list to
 * render, a text draft to restore, or a send or call action.
 */
package ll.lib.im.viewfeatures;

import android.view.View;

import com.tencent.imsdk.v2.V2TIMTextElem;

import java.util.List;

import ll.lib.im.model.IMMessage;

/**
 * 聊天界面: ChatPresenter 刷新消息与草稿, ChatInput 转发输入栏的操作
 */
public interface ChatView {

    void showMessage(List<IMMessage> msgList);

    void showDraft(V2TIMTextElem draft);

    void sendImage();

    void sendPhoto();

    void sendText();

    void startVideoLine();

    void startVoiceLine();

    /**
     * 正在输入
     */
    void sending();

    void sendGift();

    void startSendVoice();

    void endSendVoice();

    void getUserInfo(String userId, View vipView);
}
