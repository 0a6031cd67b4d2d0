/*
 * Mutable holder for one upload: files, voice and post ids, title.
 */
package com.dormetro.XiaoXingxiu.modules.core.post;

import java.io.File;

public class PostBean {
    public File video;
    public File image;
    public   int postId;
    public  int  voiceId  ;
    public  String title ;
}
