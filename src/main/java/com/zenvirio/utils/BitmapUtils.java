/*
 * Shrinks images: one path samples a file down while decoding, another re-encodes a Bitmap already
 * in memory and samples it. Both then run a JPEG quality loop that lowers quality in steps of 10
 * until the encoded data is at most about 100 KB, and decode those bytes into a new Bitmap.
 */
package com.zenvirio.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class BitmapUtils {


    /**
     *
     * 质量压缩，
     */
    private Bitmap compressToSize(Bitmap bitMap) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到os中
        bitMap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        // 质量压缩
        int options = 100;
        // The test uses whole kilobytes. So 150 KB of JPEG at quality 100 enters the loop, is
        // encoded again at 100, then at 90, 80 and so on until length / 1024 is 100 or less.
        while (os.toByteArray().length / 1024 > 100) {
            os.reset(); // 清空os
            // 这里压缩options%，把压缩后的数据存放到os中
            bitMap.compress(Bitmap.CompressFormat.JPEG, options, os);
            options -= 10;
        }
        // Decoding the final bytes gives a Bitmap with the JPEG quality loss applied, not the
        // input object.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(os.toByteArray()), null, null);
    }


    /**
     *
     * 尺寸压缩
     */
    private Bitmap loadScaledBitmap(String bmpPath) {
        Bitmap bitmap;
        int ws = 0;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        bitmap = BitmapFactory.decodeFile(bmpPath, options);
        options.inJustDecodeBounds = false;

        // A landscape 1200x900 image gives 1200 / 480 = 2.5, truncated to sample size 2, and
        // decodes at 600x450. Equal width and height take the else branch and keep size 1.
        if (options.outWidth > options.outHeight && options.outWidth > 480) {
            ws = (int) (options.outWidth / 480f);
        } else if (options.outWidth < options.outHeight && options.outHeight > 800) {
            ws = (int) (options.outHeight / 800f);
        } else {
            ws = 1;
        }
        options.inSampleSize = ws > 0 ? ws : 1;
        bitmap = BitmapFactory.decodeFile(bmpPath, options);
        return compressToSize(bitmap);
    }

    /**
     *
     * 尺寸压缩
     */
    private Bitmap scaleBitmap(Bitmap bmp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);

        if (out.toByteArray().length / 1024 > 1024) {
            out.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, 50, out);
        }
        InputStream sbs = new ByteArrayInputStream(out.toByteArray());
        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        bitmap = BitmapFactory.decodeStream(sbs, null, options);
        options.inJustDecodeBounds = false;
        int ws = 1;
        if (options.outWidth > options.outHeight && options.outWidth > 480) {
            ws = (int) (options.outWidth / 480f);
        } else if (options.outWidth < options.outHeight && options.outHeight > 800) {
            ws = (int) (options.outHeight / 800f);
        } else {
            ws = 1;
        }
        options.inSampleSize = ws > 0 ? ws : 1;
        // A second stream is needed because the bounds pass consumed the first.
        InputStream dis = new ByteArrayInputStream(out.toByteArray());
        bitmap = BitmapFactory.decodeStream(dis, null, options);
        return compressToSize(bitmap);
    }
}
