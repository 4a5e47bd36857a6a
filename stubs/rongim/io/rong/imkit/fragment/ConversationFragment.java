// Stand-in for the Rong IM SDK (not served by any registry): the conversation view that the SDK's
// ConversationFragment draws, reduced to its messages (android.R.id.list), an input
// (android.R.id.edit) and a send button (android.R.id.button1). Sent messages stay on the machine.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import io.rong.imkit.RongIM;

/**
 * Unlike the SDK's fragment, nothing here reaches the IM service: messages come from
 * RongIM.messages, keyed by the URI's type segment and targetId, so sent text reappears only
 * within this process.
 */
public class ConversationFragment extends Fragment {

    private LinearLayout list;
    private List<String> messages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = getActivity().getIntent().getData();
        messages = RongIM.messages(uri == null ? null : uri.getLastPathSegment(),
                uri == null ? null : uri.getQueryParameter("targetId"));
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        list = new LinearLayout(getActivity());
        list.setId(android.R.id.list);
        list.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        final EditText input = new EditText(getActivity());
        input.setId(android.R.id.edit);
        root.addView(input);
        Button send = new Button(getActivity());
        send.setId(android.R.id.button1);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.isEmpty()) {
                    return;
                }
                messages.add(text);
                show(text);
                input.setText("");
            }
        });
        root.addView(send);
        for (String m : messages) {
            show(m);
        }
        return root;
    }

    private void show(String message) {
        TextView view = new TextView(getActivity());
        view.setText(message);
        list.addView(view);
    }
}
