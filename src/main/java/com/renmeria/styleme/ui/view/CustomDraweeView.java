/*
 * Loads images into a Fresco SimpleDraweeView from URI strings or drawable resource ids,
 * optionally with rounding, resizing and a load listener. The convenience methods pick a
 * RoundingParams value and delegate to loadImage for strings or loadResourceImage for resource
 * ids. Those two write the rounding onto the view's hierarchy, build a progressive ImageRequest
 * and install a new controller that autoplays animations. Rounding is shared state on the
 * hierarchy, so each load that gets that far replaces whatever an earlier call set, even with
 * null.
 */
package com.renmeria.styleme.ui.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 *
 * 支持circle
 * resize
 * 加载图片资源
 * 加载图片本地文件
 * 加载网络图片
 */
public class CustomDraweeView extends SimpleDraweeView {


    public CustomDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public CustomDraweeView(Context context) {
        super(context);
    }

    public CustomDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomDraweeView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomDraweeView(Context context, AttributeSet attrs,
                            int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * Goes straight to the base view, so unlike the String overload it leaves the hierarchy's
     * current rounding untouched.
     */
    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
    }

    /**
     * Routed through loadImage with no listener, rounding or resize. A null or empty string is
     * handed to the base view, and any rounding already on the hierarchy is replaced with null.
     */
    @Override
    public void setImageURI(String uri) {
        // loadImage does nothing on an empty string, so without this branch the previous image
        // would stay on screen instead of being cleared by the base view.
        if (TextUtils.isEmpty(uri)) {
            super.setImageURI(uri);
            return;
        }
        loadImage(uri, null, null, null);
    }

    /**
     * 通过控制器加载图片，
     * 可以设置图片的行为如放大，缩小，圆形等
     * @param uriStr 图片的地址：本地，服务器
     * @param controllerListener 加载图片回掉
     * @param roundingParams 设置图片属性，如圆角、圆形
     * @param resizeOptions 图片resize属性：如压缩，放大比例
     */
    public void loadImage(String uriStr,
                          ControllerListener controllerListener,
                          RoundingParams roundingParams,
                          ResizeOptions resizeOptions) {

        // Null or empty input changes nothing: rounding and controller stay as they were, and the
        // listener is never called.
        if(!TextUtils.isEmpty(uriStr)) {
            // Applied before the controller is built; a null argument clears any earlier corner or
            // circle rounding.
            getHierarchy().setRoundingParams(roundingParams);

            ImageRequest request;
            // The two requests differ only in setResizeOptions; both enable progressive rendering
            // and auto-rotation.
            if(resizeOptions == null) {
                // Uri.parse does no validation; the scheme of the string, for example http or
                // file, decides how the pipeline fetches it.
                request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uriStr)).setProgressiveRenderingEnabled(true).setAutoRotateEnabled(true).build();
            } else {
                request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uriStr)).setProgressiveRenderingEnabled(true).setResizeOptions(resizeOptions).setAutoRotateEnabled(true).build();
            }
            PipelineDraweeControllerBuilder builder;

            // The branches differ only in setControllerListener; passing getController() as the
            // old controller lets the builder reuse it instead of leaving it orphaned.
            if(controllerListener != null) {
                builder = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setControllerListener(controllerListener)
                        .setOldController(getController())
                        .setAutoPlayAnimations(true);
                setController(builder.build());
            } else {
                builder = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(getController())
                        .setAutoPlayAnimations(true);
                setController(builder.build());
            }
        }

    }

    /**
     * 加载普通图片
     *
     * @param uriStr    服务器地址
     * @param resizeOptions 重新设置大小，压缩，放大
     */
    public void loadImageWithRequest(String uriStr, ResizeOptions resizeOptions) {
        // Passes null rounding, so any circle or corner rounding from an earlier load is removed.
        loadImage(uriStr, null, null, resizeOptions);
    }

    /**
     * 加载圆角图片
     *
     * @param uriStr    服务器地址
     * @param radius 圆角半径
     */
    public void loadRoundedImage(String uriStr, float radius) {
        RoundingParams roundingParams;
        // Both branches end with fromCornersRadius(radius); the existing params are read and then
        // discarded, so earlier circle or border settings do not carry over. For radius 8f all
        // four corners get an 8-pixel radius.
        if(getHierarchy() != null && getHierarchy().getRoundingParams() != null) {
            roundingParams = getHierarchy().getRoundingParams();
            roundingParams = RoundingParams.fromCornersRadius(radius);
        }else{
            roundingParams = RoundingParams.fromCornersRadius(radius);
        }

        loadImage(uriStr, null, roundingParams, null);
    }

    /**
     * 加载圆形图片
     *
     * @param uriStr    服务器地址
     * @param controllerListener 加载图片回掉
     */
    public void loadImageWithController(String uriStr, ControllerListener controllerListener) {
        RoundingParams roundingParams;
        if(getHierarchy() != null && getHierarchy().getRoundingParams() != null) {
            // Turns the hierarchy's current params into a circle, keeping their other settings;
            // with none present a fresh circle setting is used.
            roundingParams = getHierarchy().getRoundingParams().setRoundAsCircle(true);
        }else{
            roundingParams = RoundingParams.asCircle();
        }
        loadImage(uriStr, controllerListener, roundingParams, null);
    }

    /**
     * 加载圆形图片
     *
     * @param uriStr    服务器地址
     */
    public void setCircleImageURI(String uriStr){
        // A null listener sends loadImage down its no-listener branch.
        loadImageWithController(uriStr, null);
    }

    /**
     * 加载本地图片 设置圆角
     * @param resId drawable resource id.
     * @param radius 圆角半径
     */
    public void loadRoundedResource(int resId, float radius){
        RoundingParams roundingParams;
        // Same choice as loadRoundedImage: the result is always a fresh corner radius, whatever
        // rounding was set before.
        if(getHierarchy() != null && getHierarchy().getRoundingParams() != null) {
            roundingParams = getHierarchy().getRoundingParams();
            roundingParams = RoundingParams.fromCornersRadius(radius);
        }else{
            roundingParams = RoundingParams.fromCornersRadius(radius);
        }

        loadResourceImage(resId, null, roundingParams, null);
    }

    /**
     * 加载本地图片
     * @param resId drawable resource id.
     */
    public void setImage(int resId) {
        RoundingParams roundingParams;
        // Turns circle rounding off on the current params, or builds a new RoundingParams with
        // circle off, so the hierarchy ends with non-null params rather than null.
        if(getHierarchy() != null && getHierarchy().getRoundingParams() != null) {
            roundingParams = getHierarchy().getRoundingParams().setRoundAsCircle(false);
        }else{
            roundingParams = new RoundingParams().setRoundAsCircle(false);
        }
        loadResourceImage(resId, null, roundingParams, null);
    }

    /**
     * 加载圆形图片
     *
     * @param resId    本地图片地址
     */
    public void setCircleImage(int resId){
        RoundingParams roundingParams;
        // Resource counterpart of loadImageWithController: reuse the current params as a circle,
        // or start from RoundingParams.asCircle().
        if(getHierarchy() != null && getHierarchy().getRoundingParams() != null) {
            roundingParams = getHierarchy().getRoundingParams().setRoundAsCircle(true);
        }else{
            roundingParams = RoundingParams.asCircle();
        }

        loadResourceImage(resId, null, roundingParams, null);
    }

    /**
     * 加载本地图片
     *
     * @param resId    本地图片地址
     * @param controllerListener 图片加载回调类
     * @param roundingParams     图片格式化设置，圆形图片等设置
     * @param resizeOptions      图片大小设置，加载图片上下限，宽高等
     */
    public void loadResourceImage(int resId,
                                  ControllerListener controllerListener,
                                  RoundingParams roundingParams,
                                  ResizeOptions resizeOptions) {
        // Unlike loadImage there is no guard on the input, so every call replaces the rounding and
        // the controller.
        getHierarchy().setRoundingParams(roundingParams);

        ImageRequest request;

        if(resizeOptions == null) {
            // Resource requests never call setAutoRotateEnabled(...) that the URI requests in
            // loadImage add.
            request = ImageRequestBuilder.newBuilderWithResourceId(resId).setProgressiveRenderingEnabled(true).build();
        } else {
            // Same as the branch above with setResizeOptions added.
            request = ImageRequestBuilder.newBuilderWithResourceId(resId).setProgressiveRenderingEnabled(true).setResizeOptions(resizeOptions).build();
        }

        PipelineDraweeControllerBuilder builder;
        // As in loadImage, the branches differ only in whether the listener is attached; the old
        // controller is passed in both.
        if(controllerListener != null) {
            builder = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setControllerListener(controllerListener)
                    .setOldController(getController())
                    .setAutoPlayAnimations(true);
            setController(builder.build());
        } else {
            builder = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(getController())
                    .setAutoPlayAnimations(true);
            setController(builder.build());
        }
    }


}
