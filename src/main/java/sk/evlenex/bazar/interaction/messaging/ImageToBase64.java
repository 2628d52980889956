/*
 * Turns an image into a Base64 string of JPEG bytes for sending as an attachment. The file-path
 * variant decodes the image and scales it with resize. It then rotates the pixels by the angle
 * that exifToDegrees derives from the file's orientation tag, compresses at JPEG quality 100 and
 * encodes the result. The byte-array variant takes the same path without resizing, reading the
 * orientation from the given file. A failed EXIF read is logged and the unrotated bitmap is used.
 */
package sk.evlenex.bazar.interaction.messaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import sk.evlenex.bazar.interaction.addAd.camera.cameraRecyclerViewAdapter.ImageItem;
import sk.evlenex.isbase.util.Logger;

public class ImageToBase64 {

  // Scales the bitmap so that its longer side is 1920 px, keeping the aspect ratio.
  private Bitmap resize(Bitmap bm) {
    int width = bm.getWidth();
    int height = bm.getHeight();

    float aspectRatio = width / (float) height;
    int maxWidth = 1920;
    int maxHeight = 1920;

    float ratioBitmap = (float) width / height;
    float ratioMax = (float) maxWidth / maxHeight;
    int finalWidth = maxWidth;
    int finalHeight = maxHeight;
    // Example: 4000x3000 gives ratioBitmap 1.33, which is not below 1, so the height becomes
    // 1920/1.33 = 1440 and the result is 1920x1440. 3000x4000 gives 0.75, so the width becomes
    // 1920*0.75 = 1440. Smaller images are scaled up the same way.
    if (ratioMax > ratioBitmap) {
      finalWidth = (int) ((float) maxHeight * aspectRatio);
    } else {
      finalHeight = (int) ((float) maxWidth / aspectRatio);
    }

    return Bitmap.createScaledBitmap(bm, finalWidth, finalHeight, true);
  }

  public Bitmap rotateBitmap(Bitmap resizedBitmap, float degrees) {
    Matrix matrix = new Matrix();
    matrix.postRotate(degrees);
    // Passing the full bounds with filtering on produces a new bitmap; for 90 or 270 degrees its
    // width and height are swapped.
    return Bitmap.createBitmap(resizedBitmap, 0, 0, resizedBitmap.getWidth(), resizedBitmap.getHeight(), matrix, true);
  }

  public String transform(ImageItem file) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
    Bitmap data = BitmapFactory.decodeFile(file.getFilePath(), options);
    if (data == null) {
      Logger.e(new Logger.LoggerException(this.getClass().getSimpleName(), "Unable to decode image: " + file.getFilePath()));
      return null;
    }

    // Scaling happens before rotation, so the 1920 limit applies to the sides as stored; rotation
    // then only swaps them.
    data = resize(data);

    try {
      ExifInterface exif = new ExifInterface(file.getFilePath());
      // A missing tag defaults to normal, which exifToDegrees maps to 0 degrees, a rotation that
      // changes nothing.
      int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
      data = rotateBitmap(data, exifToDegrees(orientation));
    } catch (IOException e) {
      Logger.e(new Logger.LoggerException(this.getClass().getSimpleName(), e.getMessage()));
    }

    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    data.compress(Bitmap.CompressFormat.JPEG, 100, baos);
    return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
  }

  public String transform(byte[] bytes, File file) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
    Bitmap data = BitmapFactory.decodeByteArray(bytes,0, bytes.length);

    try {
      ExifInterface exif = new ExifInterface(file.getAbsolutePath());
      int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
      data = rotateBitmap(data, exifToDegrees(orientation));
    } catch (IOException e) {
      Logger.e(new Logger.LoggerException(this.getClass().getSimpleName(), e.getMessage()));
    }

    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    data.compress(Bitmap.CompressFormat.JPEG, 100, baos);
    return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
  }


  /**
   * Only the three pure rotations are handled; mirrored orientation values fall through to 0 and
   * stay unflipped.
   */
  private float exifToDegrees(int exifOrientation) {
    if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
      return 90;
    } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
      return 180;
    } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
      return 270;
    }

    return 0;
  }
}
