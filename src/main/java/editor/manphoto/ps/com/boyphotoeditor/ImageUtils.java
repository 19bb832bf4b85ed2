/*
 * Decodes and orients bitmaps for display. The decoders first read only the image bounds, choose a
 * sample size that limits memory, then decode a second time from a fresh stream. Rotation comes
 * either from the file's EXIF orientation tag or from the media store's orientation column. The
 * static width and height are overwritten by each rotateByExif call and are shared by all callers.
 */
package editor.manphoto.ps.com.boyphotoeditor;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

     /**
      * Set by rotateByExif to the size of the bitmap it was given before rotation.
      */
     static int width;
     static int height;
	/**
	 * Parameter order is height then width. Returns null if the file cannot be opened or read.
	 */
	public static Bitmap decodeSampledBitmap(File source, int maxHeight, int maxWidth) {

		Bitmap bitmap = null;

		try {
			// decode with inJustDecodeBounds=true to check dimensions
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			FileInputStream stream = new FileInputStream(source);
			BitmapFactory.decodeStream(stream, null,
					options);
			stream.close();

			// calculate inSampleSize
			int scale = 1;
			// Doubles the scale while both halved sides still reach the limits. For a 4000x3000
			// source with maxWidth 1000 and maxHeight 800: scale 1 gives 2000 and 1500, so it
			// doubles to 2; scale 2 gives 1000 and 750, and 750 is below 800, so it stops at 2 and
			// decodes at 2000x1500.
			while (options.outWidth / scale / 2 >= maxWidth
					&& options.outHeight / scale / 2 >= maxHeight)
				scale *= 2;

			options.inSampleSize = scale;
			options.inJustDecodeBounds = false;

			// The bounds pass consumed the first stream, so the file is opened again for the real
			// decode.
			stream = new FileInputStream(source);
			bitmap = BitmapFactory.decodeStream(stream,
					null, options);
			stream.close();

		} catch (IOException e) {

		}

		return bitmap;

	}

	/**
	 * Returns a mutable ARGB_8888 copy, rotated when the EXIF tag asks for it, or null if the EXIF
	 * data cannot be read.
	 */
	public static Bitmap rotateByExif(File source, Bitmap in) {

		Bitmap bitmap = null;

		try {
			ExifInterface exif = new ExifInterface(source.getAbsolutePath());

			int orientation = exif
					.getAttributeInt(ExifInterface.TAG_ORIENTATION,
							ExifInterface.ORIENTATION_UNDEFINED);

			int rotate = 0;
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotate = 270;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotate = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotate = 90;
				break;
			case ExifInterface.ORIENTATION_NORMAL:
				rotate = 1;
				break;
			}

			Matrix matrix = new Matrix();
			width = in.getWidth();
			height = in.getHeight();
			// ORIENTATION_NORMAL maps to 1, and undefined or other tags leave 0; neither passes
			// this test, so only 90, 180 and 270 rotate.
			if (rotate > 1) {
				matrix.preRotate(rotate);
				in = Bitmap.createBitmap(in, 0, 0, width, height, matrix, false);

			}

			// The copy is mutable, so callers can draw on the result.
			bitmap = in.copy(Bitmap.Config.ARGB_8888, true);

		} catch (IOException e) {

		}

		return bitmap;

	}

	/**
	 * Reads the orientation in degrees from the media store row behind the URI, rather than from
	 * the file's EXIF data.
	 */
	public static int getExifOrientation(Context context, Uri imageUri) {

		final String[] columns = new String[] { MediaStore.Images.Media.ORIENTATION };
		final Cursor cursor = context.getContentResolver().query(imageUri,
				columns, null, null, null);

		int orientation = -1;

		// No cursor, or any result other than exactly one row, yields -1, which is treated as no
		// rotation.
		if (cursor == null)
			return orientation;
		if (cursor.getCount() != 1) {
			cursor.close();
			return orientation;
		}

		cursor.moveToFirst();
		orientation = cursor.getInt(0);
		cursor.close();
		return orientation;
	}

	/**
	 * Bounds are read first so the sample size is judged on the displayed sides, with width and
	 * height swapped for 90 and 270 degrees.
	 */
	public static Bitmap decodeScaledBitmap(Context context, Uri source,
			int maxResolution) throws IOException {

		InputStream is = context.getContentResolver().openInputStream(source);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		BitmapFactory.decodeStream(is, null, options);
		is.close();

		int orientation = getExifOrientation(context, source);

		int w, h;
		if (orientation == 90 || orientation == 270) {
			w = options.outHeight;
			h = options.outWidth;
		} else {
			w = options.outWidth;
			h = options.outHeight;
		}

		is = context.getContentResolver().openInputStream(source);
		Bitmap bitmap;
		if (w > maxResolution || h > maxResolution) {

			float widthRatio = (float) w / maxResolution;
			float inSampleSize = Math.max(widthRatio,
					(float) h / maxResolution);

			BitmapFactory.Options scaleOptions = new BitmapFactory.Options();
			// The float ratio is truncated, and the decoder uses the nearest power of two at or
			// below it. For example, 3000x2000 with a maximum of 1024 gives ratios 2.93 and 1.95,
			// so the sample size is 2 and the decode is 1500x1000, still above the maximum.
			scaleOptions.inSampleSize = (int) inSampleSize;
			bitmap = BitmapFactory.decodeStream(is, null, scaleOptions);

		} else
			bitmap = BitmapFactory.decodeStream(is);

		is.close();

		// The -1 from a missing or ambiguous row and 0 both skip rotation.
		if (orientation > 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(orientation);

			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
		}

		return bitmap;

	}
}
