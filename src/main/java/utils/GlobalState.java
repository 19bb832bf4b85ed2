package utils;

import android.graphics.Typeface;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Mutable statics shared between screens. They last as long as the process and are not
 * thread-safe.
 */
public class GlobalState {

	public static Uri imageUri = null;
	/**
	 * needsUriLoad and needsFileLoad choose how SoltetecView decodes imageUri; it resets each flag
	 * after use.
	 */
	public static boolean needsUriLoad = false;
	public static boolean needsFileLoad = false;
	/**
	 * The asset name last picked in each sticker category, read and cleared by the editor. The
	 * crown's is tag, which a text sticker also reads as its text.
	 */
	public static String capName = null;
	public static String gogglesName = null;
	public static String mustacheName = null;
	public static String punjabiName = null;
	public static Float densityDpi;
	public static String rajsthaniName = null;
	public static String tag = null;
	public static String weddingName = null;
	public static ArrayList<sticker.view.StickerImageView> imageStickers = null;
	public static int index, position;
	public static ArrayList<Integer> stickerOpacities;
	public static ArrayList<sticker.view.StickerTextView> textStickers = null;
	public static Map<String, Typeface> fontCache = new HashMap<String, Typeface>();
	public static String fontName;
	public static int columns;
	public static int count = 0;
	public static int rotation = 0;
	public static int pageIndex, offset;
	public static ArrayList<Uri> imageUris;
	public static ArrayList<String> paths;
	public static String cameraExtra;
	public static int adCounter;
	public static boolean isEdited = false;
	/**
	 * Incremented once per photo by the album scan and never reset there.
	 */
	public static int counter = 0;
	public static boolean isSaved = false;
	
	
	static {
		tag = "";
		imageStickers = new ArrayList<sticker.view.StickerImageView>();
		index = 0;
		position = 0;
		stickerOpacities = new ArrayList<Integer>();
		textStickers = new ArrayList<sticker.view.StickerTextView>();
		fontName = "";
		columns = 1;
		count = 0;
		imageUris = new ArrayList<Uri>();
		paths = new ArrayList<String>();
		isEdited=false;
		isSaved=false;
		// This assignment works because static initializers run in textual order. The field
		// initializer of isShared, further down, then sets it to false again.
		isShared=false;
		rotation = 0;
		offset = 0;
		capName = "";
		gogglesName = "";
		mustacheName = "";
		punjabiName = "";
		rajsthaniName = "";
		weddingName = "";
	
	}
	public static boolean isShared=false;
}
