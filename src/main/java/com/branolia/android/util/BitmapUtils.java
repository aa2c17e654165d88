/*
 * Decodes image files, reports how much memory a bitmap holds, and shrinks a bitmap by re-encoding
 * it as JPEG at falling quality until the encoded bytes fit a limit. The methods share no state.
 */
package com.branolia.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtils {

    public static Bitmap decodeFile(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        // BitmapFactory returns null when the file is missing or cannot be decoded, so callers
        // must handle a null result.
        return BitmapFactory.decodeFile(filePath, options);
    }
    
    
    /**
     * From KitKat on, getAllocationByteCount counts the whole buffer, which can exceed the pixel
     * bytes when a bitmap reuses a larger one.
     */
    public static int getBitmapSize(Bitmap bitmap){  

        //Pre HC-MR1
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
          return bitmap.getRowBytes() * bitmap.getHeight();      
        }
      
        //HC-MR1
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
          return bitmap.getByteCount();
        }
      
        //KitKat
        return bitmap.getAllocationByteCount();      
      }
    
    
    /**
     * 压缩图片至指定大小
     * @param image
     * @param maxByteCapacity
     * @return
     */
	public static Bitmap compressToSize(Bitmap image, float maxByteCapacity){

    	if(image == null) return null;
    	int options = 100;
    	Bitmap resultBitmap = null;  
    	 ByteArrayOutputStream baos = new ByteArrayOutputStream();  
         image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//先按最高质量压缩，把压缩后的数据存放到baos中  
         try {
			// Quality steps through 90, 80 … 10, so at most nine re-encodes run before the loop
			// gives up.
			while (baos.toByteArray().length > maxByteCapacity) {  //循环判断压缩后图片是否大于指定大小,大于继续压缩 
			        options -=10;//每次都减少10  
			        baos.close();
			        // close has no effect on a ByteArrayOutputStream, so reset is what empties it
			        // for the next encode.
			        baos.reset();//重置baos即让下一次的写入覆盖之前的内容     
			        if(options <= 0){
			    		break;//质量降到 0 时停止，此时返回原图
			    	}
			        image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中  
			        HttpLogger.warn("bitmap size ", "图片质量 = " + options + " bitmap size = " + baos.toByteArray().length );
			    }  
			   resultBitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.size());//把压缩后的数据生成图片			  
			   baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
    	// When quality reaches 0 the buffer has already been reset, so decoding its empty bytes
    	// gives null and the original image is returned.
    	return resultBitmap != null ? resultBitmap : image;
    }
}
