/*
 * Shows selected photos in a three-column grid, with an add tile after them while fewer than nine
 * are chosen. The adapter keeps a reference to list, so setLocalMediaList changes that list in
 * place and then calls notifyDataSetChanged.
 */
package com.quavalia.myapplication.ui.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.luck.picture.lib.entity.LocalMedia;
import com.quavalia.myapplication.R;
import com.quavalia.myapplication.ui.home.adapter.SelectNiceAdapter;

import java.util.ArrayList;
import java.util.List;

public class NiceSelectPhotoRecyclerView extends RelativeLayout {

    SelectNiceAdapter adapter;
    /**
     * Mixes LocalMedia items with the Integer drawable id of the add tile; listPhoto holds only
     * the photos.
     */
    List<Object> list=new ArrayList<Object>();
    List<LocalMedia> listPhoto=new ArrayList<LocalMedia>();

    public NiceSelectPhotoRecyclerView(Context context) {
        super(context);
        initView(context);
    }

    public NiceSelectPhotoRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NiceSelectPhotoRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }


    /**
     * Seeds list with the add tile, so an empty selection still shows one cell.
     */
    public void initView(Context context){
        LayoutParams layoutParams=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        RecyclerView view=new RecyclerView(context);
        view.setLayoutParams(layoutParams);
        list.add(R.mipmap.icon_addpic);
        adapter=new SelectNiceAdapter(context,view,list);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(context,3);
        view.setLayoutManager(gridLayoutManager);
        view.setAdapter(adapter);
        addView(view);
    }

    public void setOnPhontoItemClickListener(SelectNiceAdapter.OnPhontoItemClick onPhontoItemClick){
        adapter.setOnPhontoItemClickListener(onPhontoItemClick);
    }

    public void setLocalMediaList(List<LocalMedia> mList){
        listPhoto.clear();
        listPhoto.addAll(mList);
        // For example, 3 photos give 4 cells with the add tile last, while 9 or more give only the
        // photos.
        if(listPhoto.size()<9){
            list.clear();
            list.addAll(listPhoto);
            list.add(R.mipmap.icon_addpic);
        }else{
            list.clear();
            list.addAll(listPhoto);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself; changing it does not refresh the grid.
     */
    public List<LocalMedia> getLocalMediaList(){
        return listPhoto;
    }
}
