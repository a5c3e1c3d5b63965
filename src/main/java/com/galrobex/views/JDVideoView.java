/*
 * A VideoView whose measured size follows one of three display modes, using a video width and
 * height the caller supplies through setVideoSize or the setters. onMeasure starts from the
 * parent's measure spec with the video size as the default. ORIGINAL shrinks one side to keep the
 * video's aspect ratio, FULL_SCREEN keeps the size the parent gives, and ZOOM recomputes the
 * height from the full width when the video is narrower than the view. Until a positive size is
 * set, ORIGINAL and ZOOM measure like FULL_SCREEN.
 */
package com.galrobex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class JDVideoView extends VideoView {
  /**
   * 定义屏幕显示模式常量
   */
  public enum DisplayMode {
    /** 原始显示（默认） */
    ORIGINAL,

    /** 全屏显示 */
    FULL_SCREEN,

    /** 根据视频的属性调整大小 */
    ZOOM
  }

  // 默认显示模式为原始模式
  private DisplayMode displayMode = DisplayMode.ORIGINAL;

  // Both sizes stay 0 until setVideoSize or the setters supply them.
  // 视频原始宽度
  private int mVideoWidth;
  // 视频原始高度
  private int mVideoHeight;

  public JDVideoView(Context context) {
    super(context);
  }

  public JDVideoView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public JDVideoView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    // 获取自身视频View通过父控件传入进来的宽、高大小
    int width = getDefaultSize(getVideoWidth(), widthMeasureSpec);
    // getDefaultSize returns the spec size for EXACTLY and AT_MOST, and the video size only when
    // the spec is UNSPECIFIED.
    int height = getDefaultSize(getVideoHeight(), heightMeasureSpec);

    // 判断用户选择的显示模式
    if (getDisplayMode() == DisplayMode.ORIGINAL) {

      // 如果宽、高都大于0时（表明视频源的宽、高均获取到了（不等于0）），才进入if语句执行
      if (getVideoWidth() > 0 && getVideoHeight() > 0) {

        // 按视频的宽高比修正测量得出的宽、高，防止出现黑边
        if (getVideoWidth() * height > width * getVideoHeight()) {

          // Video is wider than the box, so height shrinks: 1920x1080 in 1080x1920 gives
          // 1080*1080/1920 = 607 after integer division.
          height = width * getVideoHeight() / getVideoWidth();

        } else if (getVideoWidth() * height < width * getVideoHeight()) {

          // Video is taller than the box, so width shrinks: 640x480 in 1000x500 gives 500*640/480
          // = 666.
          width = height * getVideoWidth() / getVideoHeight();

        }
      }
    } else if (getDisplayMode() == DisplayMode.FULL_SCREEN) {
      // do nothing
    } else if (getDisplayMode() == DisplayMode.ZOOM) {
      // For example, 320x240 in a width of 1080 gives a height of 810, and nothing caps it at the
      // parent's height.
      if (getVideoWidth() > 0 && getVideoHeight() > 0 && getVideoWidth() < width) {
        // 计算缩放大小
        height = width * getVideoHeight() / getVideoWidth();
      }
    }
    setMeasuredDimension(width, height);
  }

  /**
   * 该方法用来外部调用，让外部设置所需的宽、高至VideoView中
   * @param width 需要给视频内嵌View设置的宽，以视频源实际的宽为基数
   * @param height 需要给视频内嵌View设置的高，以视频源实际的高为基数
   */
  public void setVideoSize(int width, int height) {
    // 获取该视频源实际的宽、高用于缩放计算
    mVideoWidth = width;
    mVideoHeight = height;
    // 内嵌视频播放View的宽、高均设置为该视频源的宽、高，防止画面出现黑边  
    getHolder().setFixedSize(mVideoWidth, mVideoHeight);
    // 调用内嵌VideoView的请求Layout的方法，让测量的方法重新执行  
    requestLayout();
    invalidate();
  }

  /**
   * 获取当前屏幕显示模式
   * @return DisplayMode
   */
  public DisplayMode getDisplayMode() {
    return displayMode;
  }

  /**
   * 设置屏幕显示模式
   * @param screenMode 如果是外部调用时可以使用DisplayMode.ORIGINAL、DisplayMode.FULL_SCREEN、DisplayMode.ZOOM
   */
  public void setDisplayMode(DisplayMode screenMode) {
    // Only stores the mode and requests no layout, so the new mode applies on the next measure
    // pass.
    this.displayMode = screenMode;
  }

  public int getVideoWidth() {
    return mVideoWidth;
  }

  // Unlike setVideoSize, the two setters below only set the fields, skipping setFixedSize and
  // requestLayout.
  public void setVideoWidth(int videoWidth) {
    mVideoWidth = videoWidth;
  }

  public int getVideoHeight() {
    return mVideoHeight;
  }

  public void setVideoHeight(int videoHeight) {
    mVideoHeight = videoHeight;
  }
}
