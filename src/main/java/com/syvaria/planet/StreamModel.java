package com.syvaria.planet;

/**
 * One stream of the home list: the label shown, the url that plays it and its image's url.
 */
public class StreamModel {
    private String labelToShow;
    private String urlStream;
    private String urlImage;

    public StreamModel(String labelToShow, String urlStream, String urlImage) {
        this.labelToShow = labelToShow;
        this.urlStream = urlStream;
        this.urlImage = urlImage;
    }

    public String getLabelToShow() {
        return labelToShow;
    }

    public String getUrlStream() {
        return urlStream;
    }

    public String getUrlImage() {
        return urlImage;
    }
}
