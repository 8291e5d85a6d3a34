/*
 * Shows a fixed three-entry menu and, on a tap, opens the collection screen for colleges or majors
 * with the collection type as the PASS_STRING extra, or opens the assessment history.
 */
package ddzx.com.three_lib.activities.xkcp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.activities.BaseActivity;
import ddzx.com.three_lib.activities.xkcp.adapters.MyWishCardAdapter;
import ddzx.com.three_lib.enums.COLLECTION_TYPE;

import java.util.Arrays;
import java.util.List;

/**
 * 我的心愿
 */
public class MyWishActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private MyWishCardAdapter wishCardAdapter;

    /**
     * Each entry joins a label and a drawable resource id with a comma, in the order that click
     * positions 0 to 2 follow.
     */
    List<String> strList = Arrays.asList(
            "心愿大学," + R.drawable.icon_wish_college,
            "心愿专业," + R.drawable.icon_wish_major,
            "测评历史," + R.drawable.icon_cp_history
    );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycleview_base);
        showContentView();
        tvTittle.setText("我的新愿");
        wishCardAdapter = new MyWishCardAdapter(R.layout.adapter_my_wish, strList);
        recyclerView = findViewById(R.id.id_stickynavlayout_innerscrollview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(wishCardAdapter);
        // One Bundle and Intent are reused for every click; putString replaces the previous type
        // under the same key before the extras are copied into the intent.
        final Bundle bundle = new Bundle();
        final Intent intent = new Intent(this, MyWishCollectionActivity.class);
        wishCardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Positions follow strList order; any other position does nothing.
                switch (i) {
                    case 0:
                        bundle.putString(Constants.PASS_STRING, COLLECTION_TYPE.COLLLECTION_COLLEGE.getType() + "");
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;

                    case 1:
                        bundle.putString(Constants.PASS_STRING, COLLECTION_TYPE.COLLLECTION_MAJOR.getType() + "");
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;

                    case 2:
                        // History opens directly, without the shared intent or any extra.
                        ActivityUtils.startActivity(HistoryCpActivity.class);
                        break;


                    default:
                        break;
                }
            }
        });
    }

}
