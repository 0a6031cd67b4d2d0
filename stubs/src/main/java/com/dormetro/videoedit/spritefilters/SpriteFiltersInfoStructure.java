/*
 * Stand-in for the native transcoder's job description (see SpriteFiltersClass): it holds what
 * VideoEditHelper sets; the stand-in transcoder reads the input and output paths.
 */
package com.dormetro.videoedit.spritefilters;

public class SpriteFiltersInfoStructure {

    private String inputVideoFileNamePath;
    private String inputAudioFileNamePath;
    private String inputSRTFileNamePath;
    private String outputFileNamePath;
    private String waterFileNamePath;
    private int videoIsCrop;
    private int videoCropX;
    private int videoCropY;
    private int videoCropWidth;
    private int videoCropHeight;
    private int videoTranspose;
    private int outputVideoWidth;
    private int outputVideoHeight;
    private int isWater;
    private int waterX;
    private int waterY;

    public void spriteSetInputVideoFileNamePath(String path) {
        inputVideoFileNamePath = path;
    }

    public void spriteSetInputAudioFileNamePath(String path) {
        inputAudioFileNamePath = path;
    }

    public void spriteSetInputSRTFileNamePath(String path) {
        inputSRTFileNamePath = path;
    }

    public void spriteSetOutputFileNamePath(String path) {
        outputFileNamePath = path;
    }

    public void spriteSetWaterFileNamePath(String path) {
        waterFileNamePath = path;
    }

    public void spriteSetVideoIsCrop(int isCrop) {
        videoIsCrop = isCrop;
    }

    public void spriteSetVideoCropX(int x) {
        videoCropX = x;
    }

    public void spriteSetVideoCropY(int y) {
        videoCropY = y;
    }

    public void spriteSetVideoCropWidth(int width) {
        videoCropWidth = width;
    }

    public void spriteSetVideoCropHeight(int height) {
        videoCropHeight = height;
    }

    public void spriteSetVideoTranspose(int transpose) {
        videoTranspose = transpose;
    }

    public void spriteSetOutputVideoWidth(int width) {
        outputVideoWidth = width;
    }

    public void spriteSetOutputVideoHeight(int height) {
        outputVideoHeight = height;
    }

    public void spriteSetIsWater(int water) {
        isWater = water;
    }

    public void spriteSetWaterX(int x) {
        waterX = x;
    }

    public void spriteSetWaterY(int y) {
        waterY = y;
    }

    public String getInputVideoFileNamePath() {
        return inputVideoFileNamePath;
    }

    public String getOutputFileNamePath() {
        return outputFileNamePath;
    }
}
