/*
 * A TextView whose every constructor applies the AvenirLTStd-Medium font from the app assets,
 * creating a new Typeface for each view.
 */
package utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class AvenirLTStdMediumTextViewCustom extends TextView {

	public AvenirLTStdMediumTextViewCustom(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	    applyFont();
	}

	public AvenirLTStdMediumTextViewCustom(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    applyFont();
	}

	public AvenirLTStdMediumTextViewCustom(Context context) {
	    super(context);
	    applyFont();
	}

		    
	public void applyFont(){
	    // In the layout editor preview the view keeps its default font and no asset is read.
	    if (!isInEditMode()) {			
	         Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "AvenirLTStd-Medium.otf");
	         setTypeface(myTypeface);

	    }
	}
}
