package com.renvenix.golo3.view.selectimg;

import java.io.Serializable;

/**
 * A picked or uploaded picture: the picture and its thumbnail (paths or URLs).
 */
public class ImgThumbBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String img;

    private String imgthumb;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImgthumb() {
        return imgthumb;
    }

    public void setImgthumb(String imgthumb) {
        this.imgthumb = imgthumb;
    }
}
