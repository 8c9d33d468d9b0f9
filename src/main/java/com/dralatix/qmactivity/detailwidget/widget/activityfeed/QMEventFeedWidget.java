/*
 * Builds the activity-feed card for a popular event. The constructor fills the title, a
 * date-and-time line and the location into a data mapper. setupView adds one tappable view per
 * speaker, and each tap opens that speaker's detail screen. The time stamp is overridden to use
 * both the start and end of the event rather than a single moment. The quick-event object passed
 * in supplies the context, style sheet, locale manager and speakers component that these steps
 * use.
 */
package com.dralatix.qmactivity.detailwidget.widget.activityfeed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralatix.atmiaeu17.R;
import com.dralatix.conference.events.dataSource.PopularEventsFeedItem;
import com.dralatix.conference.speakers.QMSpeakersComponent;
import com.dralatix.conference.speakers.dao.SpeakerDAO;
import com.dralatix.conference.speakers.model.QMSpeaker;
import com.dralatix.qmactivity.detailwidget.datamapper.QMPresentationWidgetDataMapper;
import com.dralatix.qmactivity.detailwidget.widget.QMCircleTextDrawable;
import com.dralatix.quickstart.configuration.QMQuickEvent;
import com.dralatix.utility.ActivityUtility;
import com.dralatix.utility.DateTimeExtensions;
import com.dralatix.utility.TextUtility;
import com.dralatix.utility.picasso.CropCircleTransformation;
import com.dralatix.utility.picasso.QPicQMContext;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.text.DateFormat;

/**
 * Event widget for use in the ActivityFeed Fragment
 */
public class QMEventFeedWidget<T extends PopularEventsFeedItem> extends QMFeedWidget<T> {

    /**
     * Used for the selected language in the constructor and for the speakers component lookup when
     * a speaker is tapped.
     */
    private QMQuickEvent qmQuickEvent;

    /**
     * Only created in setupView when a speaker list exists, and insertPhoto relies on it, so
     * insertPhoto must run after that point.
     */
    private LayoutInflater layoutInflater;

    public QMEventFeedWidget(Context ctx, QMQuickEvent quickEvent, T data, QPicQMContext cardPicQMContext) {
        super(ctx, quickEvent.getQMContext(), quickEvent.getStyleSheet(), data, cardPicQMContext);
        qmQuickEvent = quickEvent;

        QMPresentationWidgetDataMapper dataMapper = new QMPresentationWidgetDataMapper<>(mStyleSheet);

        dataMapper.setTextView1Data(feedItem.getTitle());
        // The subtitle joins a full-style date in the selected language with the start and end
        // times: a date string D with times 9:00 and 10:30 gives "D, 9:00 - 10:30".
        String eventDaySchedule = DateTimeExtensions.formatLocaleDate(feedItem.getEventDate(), DateFormat.FULL, qmQuickEvent.getQMEventLocaleManager().getSelectedLanguage());

        String startTime = DateTimeExtensions.formatTime(ctx, feedItem.getStartTime());
        String endTime = DateTimeExtensions.formatTime(ctx, feedItem.getEndTime());
        dataMapper.setTextView2Data(eventDaySchedule + ", " + startTime + " - " + endTime);
        dataMapper.setTextView3Data(feedItem.getLocation());

        setDataMapper(dataMapper);
    }

    @Override
    public void setupView(View v) {
        super.setupView(v);

        final LinearLayout speakers = (LinearLayout) v.findViewById(R.id.speakers);
        // Reset all previous data from speakers view if any.
        speakers.removeAllViews();

        // With a null speaker list the speakers row stays empty after the reset above.
        if (feedItem.getSpeakerList() != null) {
            // Observable.fromIterable with no scheduler emits synchronously inside subscribe().
            // Every speaker view is therefore added, in list order, before dispose() is reached,
            // and dispose only releases the completed subscription.
            layoutInflater = LayoutInflater.from(mContext);
            // For each speaker, add a view that represents a speaker to the page.
            Observable.fromIterable(feedItem.getSpeakerList())
                    .map(new Function<QMSpeaker, QMSpeaker>() {
                        @Override
                        public QMSpeaker apply(QMSpeaker speaker) throws Exception {
                            speakers.addView(insertPhoto(speaker, speakers));
                            return speaker;
                        }
                    }).subscribe().dispose();
        }
    }

    @Override
    public void styleView() {
        super.styleView();

        TextUtility.setTextSize(textView1, mStyleSheet.getCardTitleTextSize());
        TextUtility.setTextColor(textView1, mStyleSheet.getActivityFeedTitleColor());
        // The date line and the location line share the subtitle colour and light sans-serif
        // typeface, but the date line uses the card time size and the location uses the secondary
        // size.
        TextUtility.setTextStyle(textView2, mStyleSheet.getCardTimeTextSize(), mStyleSheet.getActivityFeedSubtitleColor(), mStyleSheet.getSansSerifLightTypeface());
        TextUtility.setTextStyle(textView3, mStyleSheet.getCardSecondaryTextSize(), mStyleSheet.getActivityFeedSubtitleColor(), mStyleSheet.getSansSerifLightTypeface());
    }

    /**
     * Inflates one speaker view without attaching it; the caller adds it. It fills the photo,
     * first name and last name and attaches a click handler that opens the speaker detail.
     */
    private View insertPhoto(final QMSpeaker speaker, ViewGroup view) {
        View speakerView = layoutInflater.inflate(R.layout.card_item_event_speaker, view, false);

        // Apply image to imageView.
        final ImageView imageView = (ImageView) speakerView.findViewById(R.id.imageView1);

        final Context context = view.getContext();
        String url = speaker.getSmallImageUrl();
        // The initials placeholder is chosen only when there is no photo URL and the first name
        // starts with a letter or digit. Otherwise the generic speaker image is the placeholder.
        // Both paths crop the image to a circle.
        if (TextUtils.isEmpty(url) && TextUtility.isFirstCharAlphanumeric(speaker.getFirstName())) {
            QMCircleTextDrawable placeholder = new QMCircleTextDrawable(mContext, speaker.getInitials(), mStyleSheet.getRowHeaderTextColor(), mStyleSheet.getRowHeaderBackgroundColor());
            placeholder.setRadius(R.dimen.avatar_image_size);

            mQPicContext.with(context)
                    .load(url)
                    .placeholder(placeholder)
                    .transform(new CropCircleTransformation())
                    .into(imageView);
        } else {
            mQPicContext.with(context)
                    .load(url)
                    .placeholder(R.drawable.image_speaker_default)
                    .transform(new CropCircleTransformation())
                    .into(imageView);
        }

        // First Name text view.
        TextView textView1 = (TextView) speakerView.findViewById(R.id.multiTextRow1);
        textView1.setText(speaker.getFirstName());
        textView1.setTextColor(mStyleSheet.getActivityFeedSubtitleColor());

        // Last Name text view.
        TextView textView2 = (TextView) speakerView.findViewById(R.id.multiTextRow2);
        textView2.setText(speaker.getLastName());
        textView2.setTextColor(mStyleSheet.getActivityFeedSubtitleColor());

        // Click speaker to view details.
        speakerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The speakers component is found by its key in the quick event's component map.
                // The speaker is then reloaded by object id, so the detail screen gets the stored
                // record rather than the feed copy.
                QMSpeakersComponent qpSpeakersComponent = (QMSpeakersComponent) qmQuickEvent.getQMComponentsByKey().get(QMSpeakersComponent.getComponentKey());
                SpeakerDAO speakerDAO = qpSpeakersComponent.getSpeakerDAO();

                QMSpeaker dbSpeaker = speakerDAO.init(speaker.getObjectId());
                Fragment fragment = qpSpeakersComponent.getDetailFragment(context, dbSpeaker);
                // A fragment is shown inside the current activity only if the component supplies
                // one and the context is a FragmentActivity; in every other case a detail activity
                // is started.
                if (fragment != null && context instanceof FragmentActivity) {
                    ActivityUtility.setActivityFragmentContent((FragmentActivity) context, fragment, false);
                } else {
                    Intent intent = qpSpeakersComponent.getDetailIntent(context, dbSpeaker);
                    context.startActivity(intent);
                }
                // The record loaded above is invalidated once it has been handed to the fragment
                // or intent.
                dbSpeaker.invalidate();
            }
        });

        return speakerView;
    }

    @Override
    protected int getLayout() {
        return R.layout.card_item_popular_events;
    }

    @Override
    public void setCardDisplayTime(View view, String timeValue, String dateValue) {
        // Both times are parsed with the "H:mm" pattern. The start comes from the values the base
        // class passes in, and the end comes from the item's end time and event date. Both
        // timestamps feed the display text.
        long unixTimeStartTime = DateTimeExtensions.convertToUnixTimestamp(mContext, timeValue, dateValue, "H:mm");
        long unixTimeEndTime = DateTimeExtensions.convertToUnixTimestamp(mContext, feedItem.getEndTime(), feedItem.getEventDate(), "H:mm");
        String displayTime;

        displayTime = DateTimeExtensions.showDelayedTimeFromDateTimeForPopularEvents(mContext, unixTimeStartTime, unixTimeEndTime);

        // The view is looked up locally here, and it is styled with the default text size instead
        // of the base class's card time size.
        TextView cardDisplayTime = (TextView) view.findViewById(R.id.cardDisplayTime);
        TextUtility.setText(cardDisplayTime, displayTime);

        TextUtility.setTextColor(cardDisplayTime, mStyleSheet.getBodyTextColor());
        TextUtility.setTextSize(cardDisplayTime, mStyleSheet.getDefaultTextSize());
        cardDisplayTime.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }
}
