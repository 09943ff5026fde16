package com.quasator.domain;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ScreenShot {
    public static final String FILE_NAME = "bg_bitmap_name.png";
    public static final String FILE_PATH = Environment.getExternalStorageDirectory()
            + File.separator + FILE_NAME;
    public static Bitmap gbBitmap = null;
    private static int screenWidth = 0;
    private static int screenHeight = 0;

    public static Bitmap takeScreenShot(Activity activity) {
        System.out.println("---------------1----------------" + FILE_PATH);

        //获取到屏幕的根View
        View view = activity.getWindow().getDecorView();
        //调用View的setDrawingCacheEnabled方法使DrawingCache生效
        view.setDrawingCacheEnabled(true);
        //调用View的buildDrawingCache方法进行绘图储存
        view.buildDrawingCache();
        //调用getDrawingCache方法把全部已经绘制的内容作为一个Bitmap返回
        Bitmap b1 = view.getDrawingCache();

        screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        //status是手机顶端显示信号、wifi的长条，标题是程序标题栏
        int statusBarHeight = 0;// 状态栏
        // Both heights are 0, so the crop starts at the top and covers the full screen height.
        int titleBarHeight = 0;// 标题栏(通知栏)
        //b就是找到的可用图片
        Bitmap b = Bitmap.createBitmap(b1, 0, statusBarHeight + titleBarHeight, screenWidth, screenHeight - statusBarHeight);

        System.out.println("---------------2----------------" + FILE_PATH);

        // The capture is written out and read back so the returned bitmap is downsampled to the
        // screen size.
        saveFile(b, new File(FILE_PATH), 100);

        System.out.println("---------------3----------------");

        Bitmap bitmap = decodePathAsBitmap(FILE_PATH);

        System.out.println("---------------4----------------");
        // The decoded copy is kept in the static field and is not recycled here; recycleBitmap()
        // releases it.
        gbBitmap = bitmap;

        //使用完后将截屏的Bitmap对象回收
        recycleBitmap(b1);
        // The isRecycled check in recycleBitmap makes a second recycle of the same object a no-op.
        recycleBitmap(b);

        view.destroyDrawingCache();
        return gbBitmap;
    }

    /**
     * Decodes a bitmap from the given path, downsampled to fit the screen size
     */
    private static Bitmap decodePathAsBitmap(String fileName) {
        // Create options to describe the preferred bitmap size
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the image bounds into outWidth and outHeight; the second
        // decode then uses the chosen sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fileName, options);
        // Uses screenWidth and screenHeight, which only takeScreenShot sets, so decoding before a
        // capture sees 0 for both.
        options.inSampleSize = calculateInSampleSize(options, screenWidth, screenHeight);
        options.inJustDecodeBounds = false;

        // Now decode
        return BitmapFactory.decodeFile(fileName, options);
    }

    /**
     * Calculates the sample size for the given bitmap and preferred dimensions
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int preferredWidth, int preferredHeight) {
        // Raw dimensions of the bitmap
        final int width = options.outWidth;
        final int height = options.outHeight;

        // The sample size (scale size decode)
        int inSampleSize = 1;

        // Check if the width/height are larger than we want them to be
        if (width > preferredWidth || height > preferredHeight) {
            // The ratio is rounded, so a 2160x1080 image against a 1080x1080 target gives 2, while
            // a ratio of 1.4 rounds down to 1 and the image stays full size.
            final int halfHeight = Math.round((float) height / (float) preferredHeight);
            final int halfWidth = Math.round((float) width / (float) preferredWidth);

            // Pick the smaller factor, since it needs to fit both dimensions
            inSampleSize = halfHeight < halfWidth ? halfHeight : halfWidth;
        }

        // Ensure we don't scale to 0 dimensions
        inSampleSize = Math.max(inSampleSize, 1);
        // The result is always at least 1, so a source smaller than the target is decoded at full
        // size.
        return inSampleSize;
    }

    /**
     * 将Bitmap对象数据写入到目标文件file中
     */
    private static void saveFile(Bitmap bm, File file, int rate) {
        if (file == null)
            return;

        if (file.exists()) {
            file.delete();
        }

        ByteArrayOutputStream baos = null;
        FileOutputStream fos = null;
        BufferedOutputStream out = null;

        try {
            baos = new ByteArrayOutputStream();

            bm.compress(Bitmap.CompressFormat.PNG, rate, baos);

            //将ByteArrayOutputStream中的数据写入到文件file中
            byte[] byts = baos.toByteArray();
            // The file is opened for appending, but any old file was deleted just above, so the
            // write starts from an empty file.
            fos = new FileOutputStream(file, true);

            out = new BufferedOutputStream(fos);
            out.write(byts);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Closing the buffered stream flushes its pending bytes into fos before fos itself is
            // closed.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Recycles the given bitmap if it has not been recycled yet, releasing its pixel memory.
     */
    public static void recycleBitmap(Bitmap bmp) {
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
    }

    /**
     * Call gbBitmap's recycle method,release all its pixel memory.
     */
    public static void recycleBitmap() {
        // gbBitmap still refers to the recycled bitmap afterwards.
        recycleBitmap(gbBitmap);
    }
}
