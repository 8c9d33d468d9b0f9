/*
 * A navigation button with a top icon, where the icon and label are tinted by selection state.
 * styleView puts the image above the text, colours it from the stored mIsSelected flag, and sets
 * the bar background. The background is the transparent-bar colour at 80% opacity when the theme
 * is transparent, and the opaque-bar colour otherwise. selectNavigationItem recolours the button
 * at once and records the state, so a later styleView keeps the same colours.
 */
package com.dralatix.qmactivity.detailwidget.widget.button;

import android.content.Context;

import com.dralatix.atmiaeu17.R;
import com.dralatix.core.QMContext;
import com.dralatix.qmactivity.detailwidget.widget.QMButtonWidget;
import com.dralatix.qmstylesheet.QMStyleSheet;
import com.dralatix.utility.BitmapDrawableUtility;
import com.dralatix.utility.TextUtility;

public class QMContainerNavigationButtonWidget extends QMButtonWidget {
	
	private boolean mIsSelected;
	private int mImage;
	
	public QMContainerNavigationButtonWidget(Context context, QMContext qmContext, QMStyleSheet styleSheet, int img) {
		super(context, qmContext, styleSheet);
		mImage = img;
	}
	
	@Override
	public void styleView() {
		// Putting the icon in the top slot is what makes getCompoundDrawables()[1] in
		// setNavigationItemColor refer to it.
		mButton.setCompoundDrawablesWithIntrinsicBounds(0, mImage, 0, 0);
		setNavigationItemColor(mIsSelected);
		if(mStyleSheet.isThemeTransparent()) {
			// The second argument is a percentage, so the bar colour is drawn at 80% opacity.
			mButton.setBackgroundColor(BitmapDrawableUtility.calculateOpacityByPercentage(mContext.getResources().getColor(R.color.transparent_bar_background_color), 80d));
		}else{
			mButton.setBackgroundColor(mContext.getResources().getColor(R.color.opaque_bar_background_color));
		}
	}
	
	@Override
	protected int getLayout() {
		return R.layout.qm_navigation_button_widget;
	}
	
	public void setNavigationItemColor(boolean isCurrentItemSelected){
		
		// Before the button view exists this does nothing. The recorded flag is then the only
		// record of the state.
		if(mButton != null)
		{
			if(isCurrentItemSelected){
				
				 // Selected items use the header bar colour for both icon and text. Unselected
				 // items use the button_unselected_color resource.
				 BitmapDrawableUtility.styleDrawable(mButton.getCompoundDrawables()[1],   mStyleSheet.getHeaderBarColor());
				 TextUtility.setTextColor(mButton, mStyleSheet.getHeaderBarColor());
			}
			else{
				
				BitmapDrawableUtility.styleDrawable(mButton.getCompoundDrawables()[1],   mContext.getResources().getColor(R.color.button_unselected_color));
				TextUtility.setTextColor(mButton, mContext.getResources().getColor(R.color.button_unselected_color));
			}			
		}
		
	}
	
	public void selectNavigationItem(boolean isCurrentItemSelected){
		
	    setNavigationItemColor(isCurrentItemSelected);
	    // Storing the flag lets styleView reapply the same colours if the view is restyled.
	    setIsSelected(isCurrentItemSelected);
				
	}
	
	public void setIsSelected(boolean isSelected)
	{
		mIsSelected = isSelected;
	}
	
	public boolean isSelected()
	{
		return mIsSelected;
	}
	
	public void updateText(String newText) {
	    TextUtility.setText(mButton, newText);
	}
}
