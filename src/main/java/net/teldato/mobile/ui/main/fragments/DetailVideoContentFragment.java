/*
 * Shows a course description in a text view, taken from a ThemeCourseItem passed in the fragment's
 * arguments under "pass_object"; newInstance attaches the given bundle as those arguments.
 */
package net.teldato.mobile.ui.main.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ddzx.com.three_lib.beas.ThemeCourseItem;

import net.teldato.mobile.R;

/**
 * Description:  详情 - 内容Fragment
 */
public class DetailVideoContentFragment extends Fragment {

    private ThemeCourseItem courseVideoInfo;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_content, container, false);
        // Without arguments, or without that object, the view is returned as it was inflated.
        if (getArguments() != null && getArguments().getSerializable("pass_object")!=null) {
            courseVideoInfo = (ThemeCourseItem) getArguments().getSerializable("pass_object");
            TextView tvBrief = view.findViewById(R.id.tv_course_brief);
            // A null or empty description leaves the text view's layout text in place.
            if (!TextUtils.isEmpty(courseVideoInfo.description))
                tvBrief.setText(courseVideoInfo.description);
        }
        return view;
    }

    public static DetailVideoContentFragment newInstance(Bundle bundle) {
        // The bundle is stored as given, so it must hold a ThemeCourseItem under "pass_object" for
        // any description to appear.
        DetailVideoContentFragment fragment = new DetailVideoContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }



}
