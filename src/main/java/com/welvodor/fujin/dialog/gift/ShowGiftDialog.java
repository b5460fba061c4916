/*
 * Plays incoming gift messages in two banner slots inflated from a ViewStub. `addGiftMsg` sends a
 * message to a slot's own queue when its sender already holds that slot, and to the general queue
 * otherwise. `showNextMessage` then fills a free slot from the general queue. Animation-end
 * listeners drive each slot: a slide-in, then count zooms that use up same-sender follow-ups, then
 * release of the slot. Releasing a slot calls `showNextMessage` again. While both slots are busy,
 * or the next sender already holds slot 1, a 300 ms CountDownTimer blocks refills and retries when
 * it finishes.
 */
package com.welvodor.fujin.dialog.gift;

import android.animation.Animator;
import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.welvodor.fujin.R;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

import ll.lib.entity.MessageEntity;
import ll.lib.util.GlideUtil;

public class ShowGiftDialog {
    Activity context;
    ViewStub viewStub;
    RelativeLayout item1;
    TextView count1;
    TextView name1;
    ImageView img1;
    ImageView userFace1;
    TextView content1;
    LinearLayout count_l_1;

    RelativeLayout item2;
    TextView count2;
    TextView name2;
    ImageView img2;
    ImageView userFace2;
    TextView content2;
    LinearLayout count_l_2;

    /**
     * Each queue holds at most 100; offer on a full queue returns false and addGiftMsg ignores the
     * result, so further messages are dropped.
     */
    private Queue<MessageEntity> queue = new LinkedBlockingDeque(100);
    private Queue<MessageEntity> queue1 = new LinkedBlockingDeque(100);
    private Queue<MessageEntity> queue2 = new LinkedBlockingDeque(100);

    /**
     * Set from the timer's onTick and cleared in onFinish; while true, showNextMessage does
     * nothing.
     */
    boolean isWaiting = false;
    /**
     * True only during a slot's slide-in, so the shared end listener can tell a slide-in end from
     * a count-zoom end.
     */
    boolean isItem1AnimationShowing = false;
    boolean isItem2AnimationShowing = false;
    /**
     * Set when a follow-up message was taken from queue1 and cleared in the same callback; it
     * chooses between another zoom and releasing the slot.
     */
    boolean ishadSecond1 = false;
    boolean ishadSecond2 = false;

    private boolean isItem1Showing = false;
    private boolean isItem2Showing = false;

    /**
     * Uid of the sender shown in each slot, or "" once the slot stops taking follow-ups.
     */
    String id_1 = "";
    String id_2 = "";

    CountDownTimer timer;

    /**
     * Runs after slot 1's fade-out: it hides the slot, marks it free and tries to refill it.
     */
    Animator.AnimatorListener stopAnimationListener1 = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            item1.setVisibility(View.GONE);
            isItem1Showing = false;
            showNextMessage();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * Shared by the slide-in and the count zoom of slot 1.
     */
    Animator.AnimatorListener animationListener1 = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {

            // A slide-in just ended: the flag drops so that the next end, from the zoom, takes the
            // other branch.
            if (isItem1AnimationShowing) {
                isItem1AnimationShowing = false;
                startAnimationForCount1();
            } else {
                // 判断队列中有无此uid
                if (queue1.size() > 0) {
                    // Follow-up from the same sender: only count, gift text and gift image change,
                    // while name and face stay.
                    MessageEntity messageEntity = queue1.poll();
                    count1.setText(messageEntity.getGift_count() + "");
                    content1.setText("送了" + messageEntity.getGift_name());
                    GlideUtil.displayImage(context, messageEntity.getGift_image(), img1);
                    ishadSecond1 = true;
                }
                if (ishadSecond1) {
                    ishadSecond1 = false;
                    startAnimationForCount1();
                } else {
                    // Cleared before the fade so new messages from this sender go to the general
                    // queue. isItem1Showing stays true until the fade ends, so slot 1 cannot
                    // refill mid-fade.
                    id_1 = "";
                    stopAnimation1();
                    showNextMessage();
                }


            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };
    /**
     * Slot 2 follows the same sequence as slot 1, but it is released by hiding at once rather than
     * fading out.
     */
    Animator.AnimatorListener animationListener2 = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (isItem2AnimationShowing) {
                isItem2AnimationShowing = false;
                startAnimationForCount2();
            } else {
                // 判断队列中有无此uid
                if (queue2.size() > 0) {
                    MessageEntity messageEntity = queue2.poll();
                    count2.setText(messageEntity.getGift_count() + "");
                    content2.setText("送了" + messageEntity.getGift_name() + "");
                    GlideUtil.displayRoundImage(context, messageEntity.getGift_image(), img2);
                    ishadSecond2 = true;
                }
                if (ishadSecond2) {
                    ishadSecond2 = false;
                    startAnimationForCount2();
                } else {

                    id_2 = "";
                    isItem2Showing = false;
                    item2.setVisibility(View.GONE);
                    showNextMessage();
                }
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * Inflates the stub in this constructor; a ViewStub inflates only once, so each stub can back
     * one instance.
     */
    public ShowGiftDialog(Activity context, ViewStub viewStub) {
        this.context = context;
        this.viewStub = viewStub;
        initView();
    }

    private void initView() {
        viewStub.setLayoutResource(R.layout.show_gift_fragment);
        View view = viewStub.inflate();
        item1 = view.findViewById(R.id.live_gift_message_l1);
        name1 = view.findViewById(R.id.send_gift_name1);
        content1 = view.findViewById(R.id.send_gift_content1);
        count_l_1 = view.findViewById(R.id.send_gift_count_l1);
        count1 = view.findViewById(R.id.send_gift_count1);
        userFace1 = view.findViewById(R.id.send_gift_user_face1);
        img1 = view.findViewById(R.id.send_gift_img1);

        item2 = view.findViewById(R.id.live_gift_message_l2);
        name2 = view.findViewById(R.id.send_gift_name2);
        content2 = view.findViewById(R.id.send_gift_content2);
        count_l_2 = view.findViewById(R.id.send_gift_count_l2);
        count2 = view.findViewById(R.id.send_gift_count2);
        userFace2 = view.findViewById(R.id.send_gift_user_face2);
        img2 = view.findViewById(R.id.send_gift_img2);

        // A single 300 ms countdown used as a retry delay.
        timer = new CountDownTimer(300, 300) {
            @Override
            public void onTick(long millisUntilFinished) {
                isWaiting = true;
            }

            @Override
            public void onFinish() {
                isWaiting = false;
                showNextMessage();
            }
        };

    }

    public void addGiftMsg(MessageEntity msg) {
        // Routes by sender: a message from the sender in slot 1 goes to queue1, one from slot 2's
        // sender goes to queue2, and any other goes to the general queue.
        if (id_1.equals(msg.getUid())) {
            queue1.offer(msg);
        } else if (id_2.equals(msg.getUid())) {
            queue2.offer(msg);
        } else {
            queue.offer(msg);
        }
        showNextMessage();
    }

    private void showNextMessage() {
        // A pending timer handles the retry, so calls made in the meantime are ignored.
        if (isWaiting) {
            return;
        }
        if (queue.size() > 0) {
            // Slot 1 is always filled first when it is free.
            if (!isItem1Showing) {
                MessageEntity messageEntity = queue.poll();
                id_1 = messageEntity.getUid() == null ? "" : messageEntity.getUid();
                String name = messageEntity.getName() == null ? "" : messageEntity.getName();
                name1.setText(name);
                String content = messageEntity.getGift_name() == null ? "" : messageEntity.getGift_name();
                content1.setText("送了" + content);
                int count = messageEntity.getGift_count() == 0 ? 0 : messageEntity.getGift_count();
                count1.setText(count + "");
                GlideUtil.displayRoundImage(context, messageEntity.getFace(), userFace1);
                GlideUtil.displayRoundImage(context, messageEntity.getGift_image(), img1);
                startAnimation1();
                isItem1Showing = true;
            } else if (!isItem2Showing) {
                // Keeps one sender out of both slots. This message stays queued, and
                // the timer retries after 300 ms.
                MessageEntity messageEntity = queue.peek();
                if (id_1.equals(messageEntity.getUid())) {
                    timer.start();
                    return;
                }
                queue.poll();
                id_2 = messageEntity.getUid() == null ? "" : messageEntity.getUid();
                String name = messageEntity.getName() == null ? "" : messageEntity.getName();
                name2.setText(name);
                String content = messageEntity.getGift_name() == null ? "" : messageEntity.getGift_name();
                content2.setText("送了" + content);
                int count = messageEntity.getGift_count() == 0 ? 0 : messageEntity.getGift_count();
                count2.setText(count + "");
                GlideUtil.displayRoundImage(context, messageEntity.getFace(), userFace2);
                GlideUtil.displayRoundImage(context, messageEntity.getGift_image(), img2);
                startAnimation2();
                isItem2Showing = true;
            } else {
                // Both slots are busy, so the message waits and the timer tries again.
                timer.start();
            }

        } else {
            // The general queue is empty, so a pending retry is dropped.
            timer.cancel();
        }

    }

    private void startAnimation1() {
        item1.setVisibility(View.VISIBLE);
        // Set before the animation starts so the end listener sees it.
        isItem1AnimationShowing = true;
        YoYo.with(Techniques.SlideInLeft).duration(1500).withListener(animationListener1).playOn(item1);
    }

    private void stopAnimation1() {
        // Its listener frees slot 1 only after the 1000 ms fade ends.
        YoYo.with(Techniques.FadeOutUp).duration(1000).withListener(stopAnimationListener1).playOn(item1);
    }

    private void startAnimationForCount1() {
        // Reuses animationListener1, whose flag is already false, so this end checks queue1.
        YoYo.with(Techniques.ZoomOut).duration(300).withListener(animationListener1).playOn(count_l_1);
    }

    /**
     * Slot 2's slide-in lasts 1500 ms, and the same listener then starts its count zoom.
     */
    public void startAnimation2() {
        item2.setVisibility(View.VISIBLE);
        isItem2AnimationShowing = true;
        YoYo.with(Techniques.BounceInLeft).duration(1500).withListener(animationListener2).playOn(item2);
    }

    public void startAnimationForCount2() {
        YoYo.with(Techniques.ZoomOut).duration(300).withListener(animationListener2).playOn(count_l_2);
    }
}
