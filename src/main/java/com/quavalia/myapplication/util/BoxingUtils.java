package com.quavalia.myapplication.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.quavalia.myapplication.R;

import java.util.List;

/**
 * Thin wrappers around PictureSelector. Results reach onActivityResult with request code 188 for
 * images and camera, 166 for video and 167 for audio. openPhoto uses request code 1.
 */
public class BoxingUtils {


    // 进入相册
    public static void initImg(Activity activity, int maxNum) {
        // Multi-select of 0 to maxNum images with a camera button, no cropping and compression on.
        // The crop settings further down have no effect because cropping is off.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxNum)// 最大图片选择数量 int
                .minSelectNum(0)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE) // 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                // 其它可选项
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()此无效
                .setOutputCameraPath("/CustomPath") // 自定义拍照保存路径,可不填
                // 裁剪功能需单独配置参数
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(true)// 是否开启点击声音 true or false
                // 预览图片时是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .previewEggs(true)
                .minimumCompressSize(100)// 小于百kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .videoMaxSecond(15)//显示多少秒以内的视频
                .videoMinSecond(10)//显示多少秒以上的视频
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                // 结果回调onActivityResult code
                .forResult(188);
    }

    public static void initImg3(Activity activity, int maxNum, List<LocalMedia> list) {
        // Same as initImg, but list is shown as already selected, so reopening the picker keeps
        // the earlier choice.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxNum)// 最大图片选择数量 int
                .minSelectNum(0)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE) // 多选多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                // 其它可选项
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()此无效
                .setOutputCameraPath("/CustomPath") // 自定义拍照保存路径,可不填
                // 裁剪功能需单独配置参数
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(true)// 是否开启点击声音 true or false
                .selectionMedia(list)// 是否传入已选图片 List<LocalMedia> list
                // 预览图片时是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .previewEggs(true)
                .minimumCompressSize(100)// 小于百kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .videoMaxSecond(15)//显示多少秒以内的视频
                .videoMinSecond(10)//显示多少秒以上的视频
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                // 结果回调onActivityResult code
                .forResult(188);
    }

    // 进入相册选择视频
    public static void initVideo(Activity activity, int maxNum) {
        // maxNum is ignored, and exactly one video must be picked. Only videos of 10 to 15 seconds
        // are listed. The result uses request code 166, not 188.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE) // 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(false)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(false)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()此无效
                .setOutputCameraPath("/CustomPath") // 自定义拍照保存路径,可不填
                // 裁剪功能需单独配置参数
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(true)// 是否开启点击声音 true or false
                // 预览图片时是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .previewEggs(true)
                .minimumCompressSize(100)// 小于百kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .videoMaxSecond(15)//显示多少秒以内的视频
                .videoMinSecond(10)//显示多少秒以上的视频
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                // 结果回调onActivityResult code
                .forResult(166);
    }

    // 进入相册选择音频
    public static void initAudio(Activity activity, int maxNum) {
        // maxNum is ignored, and exactly one audio item must be picked. The result uses request
        // code 167, so it is told apart from video only by the code.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofAudio())
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE) // 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(false)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(false)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()此无效
                .setOutputCameraPath("/CustomPath") // 自定义拍照保存路径,可不填
                // 裁剪功能需单独配置参数
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(true)// 是否开启点击声音 true or false
                // 预览图片时是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .previewEggs(true)
                .minimumCompressSize(100)// 小于百kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .videoMaxSecond(15)//显示多少秒以内的视频
                .videoMinSecond(10)//显示多少秒以上的视频
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                // 结果回调onActivityResult code
                .forResult(167);
    }

    /**
     * Reads the selection that PictureSelector returns for the gallery and camera requests above.
     */
    public static List<LocalMedia> getData(Intent data) {
        return PictureSelector.obtainMultipleResult(data);
    }

    /**
     * isMove only acts as a flag: passing any value, even false, chooses the rectangular crop
     * without free-style dragging. With no argument, the crop is circular and free-style. Both
     * branches return 188, the same code as the image gallery.
     */
    public static void openCamera(Activity activity, boolean... isMove) {
        if (isMove.length > 0) {
            PictureSelector.create(activity)
                    .openCamera(PictureMimeType.ofImage())// 单独拍照，也可录像或也可音频 看你传入的类型是图片还是视频
                    .enableCrop(true)
                    .freeStyleCropEnabled(false)
                    .circleDimmedLayer(false)
                    .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                    .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                    .compress(true)
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(188);// 结果回调onActivityResult code
        } else {
            PictureSelector.create(activity)
                    .openCamera(PictureMimeType.ofImage())// 单独拍照，也可录像或也可音频 看你传入的类型是图片还是视频
                    .enableCrop(true)
                    .freeStyleCropEnabled(true)
                    .circleDimmedLayer(true)
                    .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                    .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                    .compress(true)
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(188);// 结果回调onActivityResult code
        }


    }

    public static void openPhoto(Activity activity) {
        // This uses the system picker, not PictureSelector, so the picked image comes back as the
        // result intent's data URI under request code 1.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, 1);
    }

    public static void openExtrnalPrevier(Activity activity, int position, List<LocalMedia> list) {
        // position must be a valid index into list. The preview starts at that item.
        PictureSelector.create(activity).themeStyle(R.style.picture_default_style).openExternalPreview(position, list);
    }

    // 进入相册（可裁剪）
    public static void initImg2(Activity activity, int maxNum) {
        // Same as initImg, but with cropping enabled.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxNum)// 最大图片选择数量 int
                .minSelectNum(0)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE) // 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                // 其它可选项
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()此无效
                .setOutputCameraPath("/CustomPath") // 自定义拍照保存路径,可不填
                // 裁剪功能需单独配置参数
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(true)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(true)// 是否开启点击声音 true or false
                // 预览图片时是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .previewEggs(true)
                .minimumCompressSize(100)// 小于百kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .videoMaxSecond(15)//显示多少秒以内的视频
                .videoMinSecond(10)//显示多少秒以上的视频
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                // 结果回调onActivityResult code
                .forResult(188);
    }

}
