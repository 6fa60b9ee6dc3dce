/*
 * Pages through image URLs full screen: onCreate picks a black fullscreen theme, and onCreateView
 * reads the arguments, builds a ViewPager with ViewPicAdapter and passes a long-pressed URL to
 * DownLoadImgTools.checkImg. Arguments must be set before showing.
 */
package com.quavalia.myapplication.util;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavalia.myapplication.ui.home.adapter.ViewPicAdapter;

import java.util.ArrayList;

/**
 * Full-screen image viewer. Arguments: "list", the image URLs, and "position", the page shown
 * first. A long press on an image saves it to the gallery.
 */
public class PicDailogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList<String> list = getArguments().getStringArrayList("list");
        int position = getArguments().getInt("position");
        ViewPager viewPager = new ViewPager(getActivity());
        viewPager.setBackgroundColor(Color.BLACK);
        viewPager.setAdapter(new ViewPicAdapter(list, getActivity(), new ViewPicAdapter.OnPhotoClick() {
            @Override
            public void onLongClick(String url) {
                new DownLoadImgTools(getActivity(), url).checkImg();
            }
        }));
        // Called after setAdapter because a ViewPager without an adapter ignores the position.
        viewPager.setCurrentItem(position);
        return viewPager;
    }
}
