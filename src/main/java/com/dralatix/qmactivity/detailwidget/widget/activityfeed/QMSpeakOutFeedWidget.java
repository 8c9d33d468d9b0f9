/*
 * Builds the activity-feed card for a speak-out post. The constructor looks up the posting
 * attendee, fills a data mapper with the post text and the owner (photo or placeholder plus name),
 * and hands the mapper to the base feed widget. The attendee is invalidated only after every read
 * of its fields. styleView left-aligns the post text and sets its colour and size from the
 * stylesheet. The card time is worked out from the item's own sent time.
 */
package com.dralatix.qmactivity.detailwidget.widget.activityfeed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.dralatix.atmiaeu17.R;
import com.dralatix.conference.attendees.model.QMAttendee;
import com.dralatix.conference.social.SocialMenuHelper;
import com.dralatix.conference.speakouts.dao.SpeakOutFeedItem;
import com.dralatix.core.QMContext;
import com.dralatix.qmactivity.detailwidget.datamapper.QMPresentationWidgetDataMapper;
import com.dralatix.qmactivity.detailwidget.widget.QMCircleTextDrawable;
import com.dralatix.qmstylesheet.QMStyleSheet;
import com.dralatix.quickstart.localization.Localer;
import com.dralatix.utility.DateTimeExtensions;
import com.dralatix.utility.TextUtility;
import com.dralatix.utility.picasso.QPicQMContext;

/**
 *  Designs and fills a SpeakOut item
 * 
 * @param <T>
 */
public class QMSpeakOutFeedWidget<T extends SpeakOutFeedItem> extends QMFeedWidget<T> {

	private SocialMenuHelper mSocialMenuHelper;
    
	/**
	 * @param ctx
	 * @param qmContext
	 * @param styleSheet
	 * @param localer
	 * @param item
	 * @param qPic
	 */
	public QMSpeakOutFeedWidget(Context ctx, QMContext qmContext, QMStyleSheet styleSheet, Localer localer, T item, QPicQMContext qPic) {
		super(ctx, qmContext, localer, styleSheet, item, qPic);
		
		// Resolves the poster through the item's attendee DAO by attendee id. The branch below
		// reads this object's photo URL, first name, initials, publish flag and bold full name.
		QMAttendee attendee = feedItem.getAttendeeDAO().init(feedItem.getAttendeeId());
		
		QMPresentationWidgetDataMapper<String, String, String> dataMapper = new QMPresentationWidgetDataMapper<String, String, String>(styleSheet);
		dataMapper.setTextView2Data(feedItem.getContent());
		
		// The initials circle is used only when all three hold: no photo URL, a first name
		// starting with an alphanumeric character, and a published attendee. For example, a
		// published attendee with no photo and a first name starting with a letter gets the
		// circle. An unpublished one, or one whose name starts with punctuation, falls through to
		// the default image.
		if(TextUtils.isEmpty(attendee.getAttendeePhotoUrl()) && TextUtility.isFirstCharAlphanumeric(attendee.getFirstName()) && attendee.getPublish()) {
			QMCircleTextDrawable placeholder = 
					new QMCircleTextDrawable(mContext, 				
							attendee.getInitials(),
							mStyleSheet.getRowHeaderTextColor(),
							mStyleSheet.getRowHeaderBackgroundColor());
			// Takes a dimension resource id, not a pixel value.
			placeholder.setRadius(R.dimen.avatar_image_size);
			
			setOwner(dataMapper, attendee.getAttendeePhotoUrl(), placeholder, attendee.getFullNameLastNameBold());
		} else {	
			CharSequence attendeeName = attendee.getFullNameLastNameBold();
			// Unpublished attendees are shown with an empty name and no photo.
			if (!attendee.getPublish()) {
				attendeeName = "";
			}
			// An unpublished attendee gets a null URL as well as a blank name, leaving only the
			// default attendee drawable.
			setOwner(dataMapper, attendee.getPublish() ? attendee.getAttendeePhotoUrl() : null, R.drawable.image_attendee_default, attendeeName);
		}
		
		setDataMapper(dataMapper);
		// Must stay after setDataMapper and all attendee reads above.
		attendee.invalidate();
	}
	
	@Override
	public void setupView(View v) {
		super.setupView(v);
	}
	
	@Override
	public void styleView() {
		super.styleView();
		
		// Post content is forced left-aligned, whatever gravity the base styling set.
		TextUtility.setTextGravity(textView2, Gravity.LEFT);

		TextUtility.setTextColor(textView2, mStyleSheet.getActivityFeedTitleColor());
		TextUtility.setTextSize(textView2, mStyleSheet.getDefaultTextSize());
	}
	
	@Override
	protected void setCardDisplayTime(View view, String timeValue, String dateValue) {
		// The timeValue and dateValue arguments are ignored. The text comes only from
		// feedItem.getSentTime().
		final String displayTime = DateTimeExtensions.showDelayedTimeFromDateTimeForActivityFeed(mContext, 
                feedItem.getSentTime());
		// Skips the update when the layout has bound no time view.
		if (cardDisplayTime != null)
		{
			TextUtility.setText(cardDisplayTime, displayTime);
		}
	}
	
	@Override
	protected int getLayout() {
		return R.layout.card_item_speakouts;
	}

}
