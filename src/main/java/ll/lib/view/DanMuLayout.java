/*
 * Shows incoming chat-style messages as scrolling bullet rows stacked in four fixed slots. addItem
 * queues a message, and showNextItem places the head of the queue into the first free slot. Each
 * slot's busy flag is set when its row starts animating and cleared only after the slide-in and
 * slide-out finish. The end callback then calls showNextItem again, so queued messages drain one
 * at a time as slots free up. The queue and the four flags are the shared state, and every change
 * to them happens in addItem or in animation callbacks.
 */
package ll.lib.view;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;
import java.util.List;

import ll.lib.R;
import ll.lib.entity.MessageEntity;
import ll.lib.util.GlideUtil;

public class DanMuLayout extends LinearLayout {

    private Context context;
    /**
     * Pending messages in arrival order; index 0 is always the next one shown.
     */
    private List<MessageEntity> list= new ArrayList<>();
    /**
     * One busy flag per row: itemNShowing is true while child N-1 is animating, and a row is never
     * given a new message while its flag is set.
     */
    private boolean item1Showing = false,item2Showing = false,item3Showing = false,item4Showing= false;

    public DanMuLayout(Context context) {
        super(context);
        init(context);

    }

    public DanMuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DanMuLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        this.context = context;
        // Clears any children first so the layout ends up with exactly four inflated rows, which
        // showNextItem reaches by index 0 to 3.
        removeAllViews();
        if (getChildCount() > 0) {
            removeAllViews();
        }
        for (int i = 0; i < 4; i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.danmu_item_layout, null);
            addView(view);
        }
    }

    /**
     * If all four rows are busy the message just stays queued until a running animation finishes
     * and calls showNextItem.
     */
    public void addItem(MessageEntity msg){
        list.add(msg);
        showNextItem();
    }

    /**
     * Each call shows at most one message, in the lowest-numbered free row; nothing happens when
     * the queue is empty or every row is busy.
     */
    private void showNextItem(){
        if (list.size()>0){
            if (!item1Showing){
                View view  = getChildAt(0);
                LinearLayout danmu_view = view.findViewById(R.id.danmu_view);
                danmu_view.setVisibility(VISIBLE);
                ImageView danmu_item_face = view.findViewById(R.id.danmu_item_face);
                TextView danmu_item_name = view.findViewById(R.id.danmu_item_name);
                TextView danmu_item_content = view.findViewById(R.id.danmu_item_content);

                // The face image is loaded into a rounded ImageView through GlideUtil.
                GlideUtil.init(context).displayRoundImage(list.get(0).getFace(),danmu_item_face);;
                if (list.get(0).getName() != null){
                    danmu_item_name.setText(list.get(0).getName());
                }
                if (list.get(0).getContent() != null){
                    danmu_item_content.setText(list.get(0).getContent());
                    // The text colour comes from a hash of the content, so identical messages
                    // always get the same colour.
                    danmu_item_content.setTextColor(calcNameColor(list.get(0).getContent()));
                }

                // The slot number passed here tells the end callback which busy flag to clear.
                startAnimation(danmu_view,1);

                item1Showing = true;
                // The message is removed only after its row has been filled and marked busy.
                list.remove(0);
            }
            else if (!item2Showing){
                View view  = getChildAt(1);
                LinearLayout danmu_view = view.findViewById(R.id.danmu_view);
                danmu_view.setVisibility(VISIBLE);
                ImageView danmu_item_face = view.findViewById(R.id.danmu_item_face);
                TextView danmu_item_name = view.findViewById(R.id.danmu_item_name);
                TextView danmu_item_content = view.findViewById(R.id.danmu_item_content);

                GlideUtil.init(context).displayRoundImage(list.get(0).getFace(),danmu_item_face);;
                if (list.get(0).getName() != null){
                    danmu_item_name.setText(list.get(0).getName());
                }
                if (list.get(0).getContent() != null){
                    danmu_item_content.setText(list.get(0).getContent());
                    danmu_item_content.setTextColor(calcNameColor(list.get(0).getContent()));
                }

                startAnimation(danmu_view,2);

                item2Showing = true;
                list.remove(0);
            }
            else if (!item3Showing){
                View view  = getChildAt(2);
                LinearLayout danmu_view = view.findViewById(R.id.danmu_view);
                danmu_view.setVisibility(VISIBLE);
                ImageView danmu_item_face = view.findViewById(R.id.danmu_item_face);
                TextView danmu_item_name = view.findViewById(R.id.danmu_item_name);
                TextView danmu_item_content = view.findViewById(R.id.danmu_item_content);

                GlideUtil.init(context).displayRoundImage(list.get(0).getFace(),danmu_item_face);;
                danmu_item_name.setText(list.get(0).getName());
                danmu_item_content.setText(list.get(0).getContent());
                danmu_item_content.setTextColor(calcNameColor(list.get(0).getContent()));
                startAnimation(danmu_view,3);

                item3Showing = true;
                list.remove(0);
            }
            else if (!item4Showing){
                View view  = getChildAt(3);
                LinearLayout danmu_view = view.findViewById(R.id.danmu_view);
                danmu_view.setVisibility(VISIBLE);
                ImageView danmu_item_face = view.findViewById(R.id.danmu_item_face);
                TextView danmu_item_name = view.findViewById(R.id.danmu_item_name);
                TextView danmu_item_content = view.findViewById(R.id.danmu_item_content);

                GlideUtil.init(context).displayRoundImage(list.get(0).getFace(),danmu_item_face);;
                danmu_item_name.setText(list.get(0).getName());
                danmu_item_content.setText(list.get(0).getContent());
                danmu_item_content.setTextColor(calcNameColor(list.get(0).getContent()));

                startAnimation(danmu_view,4);

                item4Showing = true;
                list.remove(0);
            }
        }
    }

    /**
     * Plays a 5000 ms slide in from the right, and when that ends a 3000 ms slide out to the left
     * on the same view, so a row stays busy for about 8 seconds.
     */
    private void startAnimation(View view, int i){

        YoYo.with(Techniques.SlideInRight)
                .duration(5000)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        YoYo.with(Techniques.SlideOutLeft)
                                .duration(3000)
                                .withListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // Frees the row that just finished: slot 1 clears
                                        // item1Showing, and so on through slot 4.
                                        switch (i){
                                            case 1:
                                                item1Showing = false;
                                                break;
                                            case 2:
                                                item2Showing = false;
                                                break;
                                            case 3:
                                                item3Showing = false;
                                                break;
                                            case 4:
                                                item4Showing = false;
                                                break;
                                        }
                                        // Pulls the next queued message, which may reuse the row
                                        // just freed.
                                        showNextItem();
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {
                                    }
                                })
                                .playOn(view);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                })
                .playOn(view);
    }

    /**
     * XORs all bytes of the content, encoded with the platform default charset, into one byte,
     * then keeps only bit 0x04. So the switch value is 0 or 4: "A" (0x41) gives 0 and danmu1,
     * while "D" (0x44) gives 4 and danmu4.
     */
    private int calcNameColor(String content) {
        if (content != null) {
            byte[] bytes = content.getBytes();
            byte clr = 0x00;
            for (int i = 0; i < bytes.length; i++) {
                clr ^= bytes[i];
            }
            switch (clr & 0x04) {
                case 0:
                    return context.getResources().getColor(R.color.danmu1);
                case 1:
                    return context.getResources().getColor(R.color.danmu1);
                case 2:
                    return context.getResources().getColor(R.color.danmu2);
                case 3:
                    return context.getResources().getColor(R.color.danmu3);
                case 4:
                    return context.getResources().getColor(R.color.danmu4);
            }
        }
        // Null content returns 0.
        return 0;
    }
}
