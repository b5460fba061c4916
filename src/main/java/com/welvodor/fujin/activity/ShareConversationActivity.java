/*
 * Hosts the library's share-conversation fragment in the chat layout and offers a static launcher
 * for the screen.
 */
package com.welvodor.fujin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welvodor.fujin.R;

import ll.lib.im.fragment.ShareConversationFragment;

public class ShareConversationActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Adding only when the container is empty keeps a recreated activity from stacking a
        // second fragment on the one the manager restored.
        if (this.getSupportFragmentManager().findFragmentById(R.id.message_fragment) == null) {
            ShareConversationFragment fragment = new ShareConversationFragment();
            this.getSupportFragmentManager().beginTransaction().add(R.id.message_fragment, fragment).commit();
        }
    }

    public static void startShareConversationActivity(Context context) {
        context.startActivity(new Intent(context, ShareConversationActivity.class));
    }
}
