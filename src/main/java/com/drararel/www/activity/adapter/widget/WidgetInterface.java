package com.drararel.www.activity.adapter.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Widget 最基础的方法
 */
public interface WidgetInterface<T> {

    /**
     *  处理所有view 生成及属性设置
     */
    View inflateLayout(ViewGroup parent);
    /**
    *  初始化Layout以及各个模块内容
    */
    void initLayout(PostArgumentsInfo<T> postArgumentsInfo);
    /**
    *  请求新的布局
    */
   void  invalidateLayout();
    /**
    *  请求重新布局
    */
   void requestLayout();
}
