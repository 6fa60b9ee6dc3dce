/*
 * Builds a vertical list of upload rows: each call appends one row inflated from
 * layout_view_uploadfile, holding two title texts and two images, each image sized to half the
 * screen width. addCommonView pairs a loaded image with a camera slot and hands that slot to the
 * caller's list. addCommonView2 shows two remote images and takes its listener per call. The
 * public addView adds an audit block with status, result and advice texts. Taps from addCommonView
 * and the public addView read the field set by setTakePhotoListener at tap time, so that listener
 * may be set after those rows are added.
 */
package com.quavalia.myapplication.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.quavalia.myapplication.R;

import java.util.List;

public class CustomUploadFileView extends LinearLayout {

    /**
     * Kept from the constructor and used for every inflation and Glide request in the row
     * builders.
     */
    Context mContext;

    public CustomUploadFileView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public CustomUploadFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public CustomUploadFileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * Every constructor ends here, so rows stack top to bottom however the view is created.
     */
    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Appends a row whose first image shows imageUrl and whose second is a camera slot; list must
     * be non-null and mutable, since the slot's ImageView is added to it.
     */
    public void addCommonView(String tag,String title_1,String title_2,String imageUrl,List<ImageView> list,boolean isShowText){
            addView(tag,title_1,title_2,imageUrl,list,isShowText);


    }
    /**
     * Read at tap time by rows from addCommonView and the public addView; while it is null those
     * taps do nothing.
     */
    OnTakePhotoClickListener onTakePhotoClickListener;
    /**
     * Unlike addCommonView, the listener here is captured by this row only, and the field is left
     * unchanged.
     */
    public void addCommonView2(String title_1,String title_2,String url,String imageUrl,OnTakePhotoClickListener onTakePhotoClickListener,boolean isShowText){
        addView2(title_1,title_2,url,imageUrl,onTakePhotoClickListener,isShowText);


    }


    private void addView(String tag,String title_1,String title_2,String imageUrl,List<ImageView> list,boolean isShowText){
        // Inflated with no parent, so the root's layout attributes from the XML are not applied;
        // addView(view) then gives the row this LinearLayout's default parameters and places it
        // after any earlier rows.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_view_uploadfile,null);
        addView(view);
        TextView tv_title_1 = view.findViewById(R.id.tv_title_1);
        TextView tv_title_2 = view.findViewById(R.id.tv_title_2);
        if(isShowText){
            tv_title_1.setText(title_1);
            tv_title_2.setText(title_2);
        }else{
            // Hides the titles by zeroing their size rather than changing visibility; the cast
            // needs the titles' parent in the layout to be a LinearLayout, and both titles end up
            // sharing this one LayoutParams object.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_title_1.getLayoutParams();
            layoutParams.height=0;
            layoutParams.width=0;
            tv_title_1.setLayoutParams(layoutParams);
            tv_title_2.setLayoutParams(layoutParams);
        }
        RoundedImageView img_1=  view.findViewById(R.id.img_1);
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.loadfail)
                .error(R.mipmap.loadfail)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        Glide.with(mContext)
                .load(imageUrl)
                .apply(options)
                .into(img_1);


        // The tap reads the field onTakePhotoClickListener, not a captured value, and passes this
        // row's imageUrl to onShaoePhoto.
        img_1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onTakePhotoClickListener!=null)
                    onTakePhotoClickListener.onShaoePhoto(imageUrl);
            }
        });


        RoundedImageView img_2=  view.findViewById(R.id.img_2);
        // Placeholder and error drawable here are camera00, not the loadfail drawable used for
        // img_1.
        RequestOptions options2 = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.camera00)
                .error(R.mipmap.camera00)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        Glide.with(mContext)
                .load("")
                .apply(options2)
                .into(img_2);
        // The tag is stored under the R.id.title_1 key, so a caller holding this ImageView from
        // list can read it back with getTag(R.id.title_1) to tell rows apart.
        img_2.setTag(R.id.title_1,tag);
        list.add(img_2);
        Log.e("xxx","添加imagview:"+title_1);


        DisplayMetrics displayMetrics =
                getResources().getDisplayMetrics();
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Both images share one LayoutParams: width is half the screen width and height is 70% of
        // that, truncated; on a 1080 px wide screen each image is 540 x 378 px.
        layoutParams.width=displayMetrics.widthPixels/2;
        layoutParams.height=(int)(layoutParams.width*0.7);
        img_1.setLayoutParams(layoutParams);
        img_2.setLayoutParams(layoutParams);
        // Hands the ImageView itself to onTakePhotoClick, not a URL, so the listener receives the
        // exact slot that was tapped.
        img_2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onTakePhotoClickListener!=null)
                    onTakePhotoClickListener.onTakePhotoClick(img_2);
            }
        });
    }

    /**
     * Appends a row showing url in the first image and imageUrl in the second, plus an audit block
     * when isShowAudit is true; with isShowAudit false the block keeps whatever visibility the
     * layout gives it.
     */
    public void addView(String title_1,String title_2,String url,String imageUrl,String auditStatus,String auditResult,String auditAdvice,boolean isShowText,boolean isShowAudit){
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_view_uploadfile,null);
        addView(view);
        RelativeLayout rl_audit = view.findViewById(R.id.rl_audit);
        TextView tv_aduitStatus = view.findViewById(R.id.tv_aduitStatus);
        TextView tv_aduitResult = view.findViewById(R.id.tv_aduitResult);
        TextView tv_aduitAdvice = view.findViewById(R.id.tv_aduitAdvice);

        // Result and advice start hidden and become visible only on the branches below that fill
        // them: a reviewed status with a non-empty result shows the result, and only a result
        // other than "0" also shows the advice.
        tv_aduitResult.setVisibility(View.GONE);
        tv_aduitAdvice.setVisibility(View.GONE);

        if(isShowAudit){
            rl_audit.setVisibility(View.VISIBLE);
            // A null or empty auditStatus and the value "0" both give the unreviewed text, and any
            // other value counts as reviewed. For example, status "1" with result "2" shows the
            // problem text and the advice, and the advice falls back to a fixed default when
            // auditAdvice is empty.
            if(!TextUtils.isEmpty(auditStatus)){
                if(auditStatus.equals("0")){
                    tv_aduitStatus.setText("审核状态：未审核");
                }else{
                    tv_aduitStatus.setText("审核状态：已审核");
                    if(!TextUtils.isEmpty(auditResult)){
                        tv_aduitResult.setVisibility(View.VISIBLE);
                        if(auditResult.equals("0")){
                            tv_aduitResult.setText("审查结果：正常");

                        }else{
                            tv_aduitResult.setText("审查结果：存在问题");
                            tv_aduitAdvice.setVisibility(View.VISIBLE);
                            if(!TextUtils.isEmpty(auditAdvice)){
                                tv_aduitAdvice.setText("审核意见："+auditAdvice);
                            }else{
                                tv_aduitAdvice.setText("审核意见："+"无");
                            }
                        }
                    }
                }
            }else{
                tv_aduitStatus.setText("审核状态：未审核");
            }
        }
        // Each label is a five-character prefix, so the spans from index 5 to the end restyle only
        // the value after it. That value is enlarged 1.2 times and colored black for status, red
        // for result and blue for advice, and the one RelativeSizeSpan object is attached to all
        // three texts.
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.2f);
        Spannable ss = new SpannableString(tv_aduitStatus.getText());
        ss.setSpan(new ForegroundColorSpan(Color.BLACK), 5, tv_aduitStatus.getText().length(),0 );
        ss.setSpan(sizeSpan, 5, tv_aduitStatus.getText().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_aduitStatus.setText(ss);

        ss = new SpannableString(tv_aduitResult.getText());
        ss.setSpan(new ForegroundColorSpan(Color.RED), 5, tv_aduitResult.getText().length(),0 );
        ss.setSpan(sizeSpan, 5, tv_aduitResult.getText().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_aduitResult.setText(ss);

        ss = new SpannableString(tv_aduitAdvice.getText());
        ss.setSpan(new ForegroundColorSpan(Color.BLUE), 5, tv_aduitAdvice.getText().length(),0 );
        ss.setSpan(sizeSpan, 5, tv_aduitAdvice.getText().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_aduitAdvice.setText(ss);


        TextView tv_title_1 = view.findViewById(R.id.tv_title_1);
        TextView tv_title_2 = view.findViewById(R.id.tv_title_2);
        if(isShowText){
            tv_title_1.setText(title_1);
            tv_title_2.setText(title_2);
        }else{
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_title_1.getLayoutParams();
            layoutParams.height=0;
            layoutParams.width=0;
            tv_title_1.setLayoutParams(layoutParams);
            tv_title_2.setLayoutParams(layoutParams);
        }
        ImageView img_1=  view.findViewById(R.id.img_1);
        // The first image loads url with Glide's default options, without the loadfail placeholder
        // used on img_2.
        Glide.with(mContext)
                .load(url)
                .into(img_1);

        ImageView img_2=  view.findViewById(R.id.img_2);
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.loadfail)
                .error(R.mipmap.loadfail)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        Glide.with(mContext)
                .load(imageUrl)
                .apply(options)
                .into(img_2);


        DisplayMetrics displayMetrics =
                getResources().getDisplayMetrics();
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.width=displayMetrics.widthPixels/2;
        layoutParams.height=(int)(layoutParams.width*0.7);
        img_1.setLayoutParams(layoutParams);
        img_2.setLayoutParams(layoutParams);
        // Reads the field listener at tap time, like the rows from addCommonView.
        img_2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onTakePhotoClickListener!=null)
                    onTakePhotoClickListener.onTakePhotoClick(img_2);
            }
        });
    }


    /**
     * The listener parameter shadows the field, so each row's taps go to the listener passed for
     * that row.
     */
    private void addView2(String title_1,String title_2,String url,String imageUrl,OnTakePhotoClickListener onTakePhotoClickListener,boolean isShowText){
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_view_uploadfile,null);
        addView(view);
        TextView tv_title_1 = view.findViewById(R.id.tv_title_1);
        TextView tv_title_2 = view.findViewById(R.id.tv_title_2);
        if(isShowText){
            tv_title_1.setText(title_1);
            tv_title_2.setText(title_2);
        }else{
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_title_1.getLayoutParams();
            layoutParams.height=0;
            layoutParams.width=0;
            tv_title_1.setLayoutParams(layoutParams);
            tv_title_2.setLayoutParams(layoutParams);
        }
        // Titles are set again whatever isShowText is; when hidden they still hold the text but
        // have zero size.
        tv_title_1.setText(title_1);
        tv_title_2.setText(title_2);

        RoundedImageView img_1=  view.findViewById(R.id.img_1);

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.loadfail)
                .error(R.mipmap.loadfail)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(mContext)
                .load(imageUrl)
                 .apply(options)
                .into(img_1);

        // A second request into the same ImageView replaces the earlier imageUrl request, so img_1
        // ends up showing url with default options.
        Glide.with(mContext)
                .load(url)
                .into(img_1);

        // Tapping the first image reports url and tapping the second reports imageUrl; no tap in
        // this row calls onTakePhotoClick.
        img_1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onTakePhotoClickListener!=null)
                    onTakePhotoClickListener.onShaoePhoto(url);
            }
        });


        RoundedImageView img_2=  view.findViewById(R.id.img_2);
        RequestOptions options2 = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.loadfail)
                .error(R.mipmap.loadfail)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        Glide.with(mContext)
                .load(imageUrl)
                .apply(options2)
                .into(img_2);


        DisplayMetrics displayMetrics =
                getResources().getDisplayMetrics();
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.width=displayMetrics.widthPixels/2;
        layoutParams.height=(int)(layoutParams.width*0.7);
        img_1.setLayoutParams(layoutParams);
        img_2.setLayoutParams(layoutParams);
        img_2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onTakePhotoClickListener!=null)
                    onTakePhotoClickListener.onShaoePhoto(imageUrl);
            }
        });
    }




    /**
     * Only rows from addCommonView and the public addView read this field; rows from
     * addCommonView2 keep their own listener.
     */
    public void setTakePhotoListener(OnTakePhotoClickListener onTakePhotoClickListener) {
        this.onTakePhotoClickListener = onTakePhotoClickListener;
    }

    /**
     * onTakePhotoClick receives the tapped ImageView, and onShaoePhoto receives the URL bound to
     * the tapped image.
     */
    public interface OnTakePhotoClickListener {
        void onTakePhotoClick(ImageView img);
        void onShaoePhoto(String url);
    }
}
