/*
 * Stand-in for the umeng feedback SDK's conversation screen: a plain feedback screen (the messages sent so far,
 * an input field and a send button). No umeng server is reached: the conversation is kept on the phone, in the
 * shared preferences "umeng_fb".
 */
package com.umeng.fb;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dormetro.XiaoXingxiu.R;

import org.json.JSONArray;
import org.json.JSONException;

public class ConversationActivity extends Activity {

    private static final String PREFERENCES_NAME = "umeng_fb";
    private static final String KEY_CONVERSATION = "conversation";

    private JSONArray mConversation;
    private ArrayAdapter<String> mAdapter;
    private EditText mInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.umeng_fb_title);

        mConversation = readConversation();
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        for (int i = 0; i < mConversation.length(); i++) {
            mAdapter.add(mConversation.optString(i));
        }
        ListView list = new ListView(this);
        list.setAdapter(mAdapter);

        mInput = new EditText(this);
        mInput.setHint(R.string.umeng_fb_hint);
        Button send = new Button(this);
        send.setText(R.string.umeng_fb_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(mInput, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(send, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /** Adds the typed message to the conversation; an empty one is not sent. */
    private void send() {
        String text = mInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Each message is only appended here and nothing answers it, so the list holds only the
        // user's own messages; the umeng screen also shows the developer's replies, which it
        // fetches from its server.
        mConversation.put(text);
        getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE).edit()
                .putString(KEY_CONVERSATION, mConversation.toString()).apply();
        mAdapter.add(text);
        mInput.setText("");
    }

    private JSONArray readConversation() {
        SharedPreferences preferences = getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE);
        try {
            return new JSONArray(preferences.getString(KEY_CONVERSATION, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
