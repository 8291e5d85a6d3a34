/*
 * Serves Weex image requests by loading each URL into the given ImageView with Glide, using the UI
 * kit's context; the quality and strategy hints are ignored.
 */
package com.teldato.nim.uikit.base.web;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;
import com.teldato.nim.uikit.api.NimUIKit;

public class WebImageAdpter implements IWXImgLoaderAdapter {


    @Override
    public void setImage(String url, ImageView view, WXImageQuality quality, WXImageStrategy strategy) {
        Glide.with(NimUIKit.getContext()).load(url).into(view);
    }
}
