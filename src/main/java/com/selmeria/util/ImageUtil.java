package com.selmeria.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.selmeria.enums.MediaModelSizes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import timber.log.Timber;

/**
 * Util class for manipulating images.
 * 
 */
public class ImageUtil {
    
    /**
     * Resizes an image and returns a path to it. The size name is inserted into the
     * file name before the extension. The output path is returned even if the new
     * image could not be created.
     * 
     * @param inPath path to the original file.
     * @param cacheDir cache directory of where we want the scaled image.
     * @param size new desired size the image should be (maintains aspect ratio).
     * @return path to the scaled image.
     */
    public static String resizeImage(String inPath, File cacheDir, MediaModelSizes size) {
        // Splits on every dot and puts the size before the last piece, so "photo.jpg" becomes
        // "photo.<size>.jpg". A name with no dot gets the size in front, as "<size>.photo".
        List<String> fileNames = Lists.newArrayList(Splitter.on('.').split(new File(inPath).getName()));
        fileNames.add(fileNames.size()-1, size.toString());
        String newFileName = Joiner.on('.').join(fileNames);
        File outFile = new File(cacheDir, newFileName);
        
        return resizeImage(inPath, outFile.getAbsolutePath(), size);
    }
    
    /**
     * Resizes an image, writes it as a JPEG to outPath and returns that path. The output
     * path is returned even if the new image could not be created.
     * 
     * @param inPath path to the original file.
     * @param outPath path of the output image file.
     * @param size new desired size the image should be (maintains aspect ratio).
     * @return path to the scaled image.
     */
    private static String resizeImage(String inPath, String outPath, MediaModelSizes size) {
        Bitmap scaledBitmap = getBitmapFromFile(inPath, size);
        if (scaledBitmap != null) {
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(outPath);
                // Compressing writes no EXIF metadata, so orientation is copied onto the new file
                // below. Without it, rotated photos would show sideways.
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                // Flush before ExifInterface opens outPath, so it reads the complete JPEG.
                out.flush();

                // copy over exif data so the image is correct.
                try {
                    ExifInterface currExif = new ExifInterface(inPath);
                    // -10 means the tag is absent. In that case the new file is left without an
                    // orientation tag.
                    int orientation = currExif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -10);
                    if (orientation != -10) {
                        ExifInterface newExif = new ExifInterface(outPath);
                        newExif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
                        newExif.saveAttributes();
                    }
                } catch (IOException e) {
                    // An EXIF failure is only printed. The resized file stays and outPath is still
                    // returned.
                    e.printStackTrace();
                }
            }
            catch (IOException e) {
                Timber.e(e, "problem creating image");
            }
            finally {
                // Recycling runs after compress has finished with the pixels, and on every path,
                // including failure.
                scaledBitmap.recycle();
                if (out != null) {
                    try {
                        out.close();
                    }
                    catch (IOException e) {
                        Timber.w(e, "problem creating image");
                    }
                }
            }
        }
        else {
            Timber.e("Could not decode bitmap: %s", inPath);
        }
        
        return outPath;
    }

    /**
     * Gets a resized bitmap from a file where the resize size is based on the width/height and
     * returns that.
     * 
     * @param inPath path to the file.
     * @param size new desired size the image should be (maintains aspect ratio).
     * @return the decoded bitmap, or null if it could not be decoded.
     */
    private static Bitmap getBitmapFromFile(String inPath, MediaModelSizes size) {
        // Get width/height of image without loading it into memory.
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inJustDecodeBounds = true;
        
        BitmapFactory.decodeFile(inPath, bitmapOptions);
        int photoW = bitmapOptions.outWidth;
        int photoH = bitmapOptions.outHeight;
        
        // Determine how much to scale down the image
        int scaleFactor = Math.min(photoW / size.width, photoH / size.height);
        
        // Decode the image file into a Bitmap scaled down by that factor
        bitmapOptions.inJustDecodeBounds = false;
        bitmapOptions.inSampleSize = scaleFactor;
        bitmapOptions.inPurgeable = true;

        // Returns null when the file cannot be decoded. The caller relies on that.
        return BitmapFactory.decodeFile(inPath, bitmapOptions);
    }
    
    /**
     * Resize a bitmap by a scale factor.  
     * @param bm the bitmap.
     * @param scale the scale (<1 for down size, >1 for upsize)
     * @return the scaled bitmap
     */
    public static Bitmap getResizedBitmap(Bitmap bm, float scale) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        // Rounds to the nearest pixel. With scale 0.5, a 101x50 bitmap becomes 51x25.
        int newWidth = Math.round(width*scale);
        int newHeight = Math.round(height*scale);
        // Filtering is on, so scaled pixels are smoothed rather than nearest-neighbour.
        return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
    }
}
