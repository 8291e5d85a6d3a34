/*
 * Shows a fixed list of twenty placeholder college result entries in a RecyclerView built in code,
 * without a layout file. Tapping any row opens TestMySelfActivity, no matter which row was tapped.
 */
package net.teldato.mobile.ui.main.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import net.teldato.mobile.R;
import net.teldato.mobile.adapters.CollegeItemAdapter;
import net.teldato.mobile.bean.VollenteerResultInfo;
import net.teldato.mobile.ui.main.activities.TestMySelfActivity;

public class TestFragmentFor9 extends Fragment {

    private RecyclerView recyclerView;
    private CollegeItemAdapter collegeItemAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The RecyclerView is created directly and returned as the fragment's root, so container
        // and savedInstanceState are not used.
        recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        collegeItemAdapter = new CollegeItemAdapter(R.layout.adapter_college_item_for_target_location, getTestData());
        recyclerView.setAdapter(collegeItemAdapter);
        collegeItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position and adapter are ignored, so every row leads to the same screen.
                ActivityUtils.startActivity(TestMySelfActivity.class);
            }
        });
        return recyclerView;
    }

    /**
     * Builds 20 entries and sets only their city field; every other field keeps its default value.
     */
    private List<VollenteerResultInfo> getTestData() {
        List<VollenteerResultInfo> infoList = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            VollenteerResultInfo info = new VollenteerResultInfo();
            info.city = "福州";
            infoList.add(info);
        }
        return infoList;
    }
}
