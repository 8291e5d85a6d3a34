/*
 * Inflates the IM screen layout and opens GlobalSearchActivity when its search button is tapped,
 * ignoring taps that Sys.isFastClick reports as too quick.
 */
package com.teldato.nim.uikit.base.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.teldato.nim.uikit.R;
import com.teldato.nim.uikit.base.Sys;
import com.teldato.nim.uikit.base.ui.activity.GlobalSearchActivity;

public class IMFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the container supplies layout params while the
        // fragment manager adds the view itself.
        View layout = inflater.inflate(R.layout.ddzx_im_fragment, container, false);
        TextView btn = layout.findViewById(R.id.btn_ddzx_im_search);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Sys.isFastClick()) return;
                GlobalSearchActivity.start(getContext());
            }
        });
        return layout;
    }

}
