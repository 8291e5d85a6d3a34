/*
 * Shows the question list of an AskActionInfo, passed in the Intent under "pass_object", as a
 * vertical RecyclerView. The screen is read-only: it loads nothing over the network and handles no
 * clicks.
 */
package net.teldato.mobile.ui.me;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ddzx.com.three_lib.activities.BaseActivity;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.AskQuestionLookAdapter;
import net.teldato.mobile.bean.AskActionInfo;

/**
 * 查看问券
 */
public class LookAllAskQuestionsActivity extends BaseActivity {
    private AskActionInfo actionInfo;
    private RecyclerView recycle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_all_ask_questions);
        actionInfo = (AskActionInfo) getIntent().getSerializableExtra("pass_object");
        setTitle("问卷选项");
        showContentView();
        // The list is looked up through the base class getView with an id taken from the
        // imagepicker library's R class.
        recycle=(RecyclerView) getView(com.lzy.imagepicker.R.id.recyle_view);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        // question_list goes straight to the adapter, so actionInfo must be present in the Intent
        // or this line fails.
        recycle.setAdapter( new AskQuestionLookAdapter(R.layout.adapter_askquestion_look,actionInfo.question_list));
    }
}
