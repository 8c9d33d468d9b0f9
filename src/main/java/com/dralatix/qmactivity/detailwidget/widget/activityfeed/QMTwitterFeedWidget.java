/*
 * Builds a Twitter activity-feed card whose content depends on the item's login state. When logged
 * in, the mapper gets the author name, tweet text, an "@" handle and a circle-cropped profile
 * image. Otherwise only the first text view gets a localised login prompt. styleView then gives
 * each of the three text views its own colour, size and typeface from the stylesheet.
 */
package com.dralatix.qmactivity.detailwidget.widget.activityfeed;

import android.content.Context;
import android.graphics.Typeface;

import com.dralatix.atmiaeu17.R;
import com.dralatix.conference.activityfeed.view.TwitterFeedItem;
import com.dralatix.core.QMContext;
import com.dralatix.qmactivity.detailwidget.datamapper.QMPresentationWidgetDataMapper;
import com.dralatix.qmstylesheet.QMStyleSheet;
import com.dralatix.quickstart.localization.L;
import com.dralatix.quickstart.localization.Localer;
import com.dralatix.utility.TextUtility;
import com.dralatix.utility.picasso.CropCircleTransformation;
import com.dralatix.utility.picasso.QPicQMContext;

public class QMTwitterFeedWidget<T extends TwitterFeedItem> extends QMFeedWidget<T> {
    
	public QMTwitterFeedWidget(Context context, QMContext qmContext, QMStyleSheet styleSheet, Localer localer, T item, QPicQMContext qPic) {
		super(context, qmContext, styleSheet, item, qPic);

		QMPresentationWidgetDataMapper<String, Void, Void> dataMapper = new QMPresentationWidgetDataMapper<String, Void, Void>(mStyleSheet);
		// Only the logged-in branch fills textView2, textView3 and the image. The other branch
		// leaves them without data.
		if(feedItem.isLogin())
		{
			String authorName = feedItem.getUserName();
			String imageUrl = feedItem.getBiggerProfileImageURL();
			String twitterContent = feedItem.getText();
			// The handle is built by string concatenation. Screen name "abc" gives "@abc", and a
			// null screen name would give "@null".
			String userHandle = "@" + feedItem.getScreenName();
	
	    	dataMapper.setTextView1Data(authorName);
	    	dataMapper.setTextView2Data(twitterContent);
	    	dataMapper.setTextView3Data(userHandle);
	
	    	// Uses a transparent row drawable as the fallback image. CropCircleTransformation
	    	// rounds the loaded profile picture.
	    	dataMapper.setImageView1(imageUrl, R.drawable.bg_list_row_transparent, "", new CropCircleTransformation());
		}else
		{
	    	// In the logged-out state the login prompt occupies the title slot.
	    	dataMapper.setTextView1Data(localer.getString(L.LABEL_ACTIVITY_FEED_ANDROID_TWITTER_LOGIN_BODY));
		}
		setDataMapper(dataMapper);
		
	}
	
	@Override
	public void styleView() {
		super.styleView();
		
		TextUtility.setTextColor(textView1, mStyleSheet.getActivityFeedTitleColor());
		TextUtility.setTextSize(textView1, mStyleSheet.getCardTitleTextSize());
				
		TextUtility.setTextColor(textView2, mStyleSheet.getActivityFeedSubtitleColor());
		TextUtility.setTextSize(textView2, mStyleSheet.getCardThirdTextSize());
		// The tweet body is set italic. The handle below gets the stylesheet's light sans-serif
		// typeface instead.
		TextUtility.setTextTypeFace(textView2, Typeface.ITALIC);

		TextUtility.setTextColor(textView3, mStyleSheet.getBodyTextColor());
		TextUtility.setTextSize(textView3, mStyleSheet.getCardSecondaryTextSize());
        TextUtility.setTextTypeFace(textView3, mStyleSheet.getSansSerifLightTypeface());
        
	}

    @Override
    protected int getLayout() {
        return R.layout.card_item_twitter;
    }
}
