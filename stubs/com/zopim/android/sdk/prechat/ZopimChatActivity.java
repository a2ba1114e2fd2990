// Stand-in for the Zopim SDK's chat screen (not served by any registry). Chat is not rebuilt: this
// plain screen shows the chat set-up and visitor info given to ZopimChat.
package com.zopim.android.sdk.prechat;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zopim.android.sdk.api.ZopimChat;

public class ZopimChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Chat\n" + ZopimChat.getConfig() + "\n" + ZopimChat.getVisitorInfo());
        setContentView(text);
    }
}
