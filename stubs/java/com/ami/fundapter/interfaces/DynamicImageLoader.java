// Stand-in for FunDapter (com.ami.fundapter): loads an image url into a row's ImageView.
package com.ami.fundapter.interfaces;

import android.widget.ImageView;

public interface DynamicImageLoader {
    void loadImage(String url, ImageView view);
}
