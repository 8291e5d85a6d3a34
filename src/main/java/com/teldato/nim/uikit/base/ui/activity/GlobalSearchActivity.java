/*
 * Searches every stored chat message for a trimmed keyword through the NIM message service and
 * lists the matches. A search runs when the Enter key is released or the search button is tapped.
 * Its asynchronous callback refills the shared results list, which the inner adapter reads for
 * each row. Tapping a row opens that message's chat, with the message passed on as the place to
 * show.
 */
package com.teldato.nim.uikit.base.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.teldato.nim.uikit.IM;
import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.business.uinfo.UserInfoHelper;
import com.teldato.nim.uikit.common.activity.UI;
import com.teldato.nim.uikit.common.util.sys.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the text of all the user's chat messages; a result opens its chat at that message.
 */
public class GlobalSearchActivity extends UI {

    public static void start(Context context) {
        Intent intent = new Intent(context, GlobalSearchActivity.class);
        // NEW_TASK lets callers start this screen from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private EditText etSearchKeys;
    /**
     * Only a successful search fills this list, and ResultAdapter reads from it; after a failed
     * search the previous results stay on screen.
     */
    private final List<IMMessage> results = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_search);

        etSearchKeys = findViewById(R.id.et_search_keys);
        final View ivClose = findViewById(R.id.iv_close);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text triggers afterTextChanged, which hides this close icon again.
                etSearchKeys.setText("");
            }
        });
        etSearchKeys.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The close icon shows only while the box holds text, so there is something to
                // clear.
                ivClose.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
        etSearchKeys.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // A key sends one event when pressed and one when released; checking ACTION_UP
                // runs one search per Enter press.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    search();
                }
                // Returning false leaves the key event unconsumed, so the edit box still handles
                // it as usual.
                return false;
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the button guards against rapid repeated taps; the Enter key path calls
                // search directly.
                if (Sys.isFastClick()) return;
                search();
            }
        });

        SmartRefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        // Refresh and load-more are switched off because one search returns its whole result list
        // at once.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ResultAdapter();
        recyclerView.setAdapter(adapter);

        showKeyboardDelayed(etSearchKeys);
    }

    private void search() {
        String keyword = etSearchKeys.getText().toString().trim();
        // A blank keyword, such as "   " once trimmed, starts no search and leaves the shown
        // results as they are.
        if (keyword.isEmpty()) {
            return;
        }
        NIMClient.getService(MsgService.class).searchAllMessage(keyword).setCallback(new RequestCallback<List<IMMessage>>() {
            @Override
            public void onSuccess(List<IMMessage> list) {
                // The list is cleared and refilled rather than replaced, because the adapter reads
                // this same field.
                results.clear();
                results.addAll(list);
                adapter.notifyDataSetChanged();
                // An empty result still clears the screen before the toast says nothing matched.
                if (list.isEmpty()) {
                    Sys.toast("没有找到相关消息");
                }
            }

            @Override
            public void onFailed(int code) {
                Sys.toast("搜索失败");
            }

            @Override
            public void onException(Throwable exception) {
                Sys.toast("搜索失败");
            }
        });
    }

    /** A result row: who the chat is with and when, then the message text. */
    private class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_profile, parent, false);
            // ViewHolder is abstract, so an empty anonymous subclass serves as the holder; row
            // views are looked up by id when a row is bound.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final IMMessage message = results.get(position);
            TextView title = holder.itemView.findViewById(R.id.tv_title);
            TextView content = holder.itemView.findViewById(R.id.tv_content);
            // The title is the chat partner's display name, two spaces, then the message time as
            // year-month-day hours:minutes.
            title.setText(UserInfoHelper.getUserDisplayName(message.getSessionId()) + "  "
                    + TimeUtil.getDateTimeString(message.getTime(), "yyyy-MM-dd HH:mm"));
            content.setText(message.getContent());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Sys.isFastClick()) return;
                    // Passing the message as well opens the chat at this result.
                    IM.start(GlobalSearchActivity.this, message.getSessionId(), message);
                }
            });
        }

        @Override
        public int getItemCount() {
            return results.size();
        }
    }
}
