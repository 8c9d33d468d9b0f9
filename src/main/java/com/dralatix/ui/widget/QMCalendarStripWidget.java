/*
 * Builds a horizontal strip of day tiles, one for each run of equal event dates in a cursor, and
 * keeps it in step with a sticky-header event list. setData walks the cursor and records two maps:
 * the first list row for each date and the tile index for each date. It then runs setupView,
 * bindView and styleView over the new tiles. Tapping a tile makes it the active one and
 * smooth-scrolls the list, using a temporary scroll listener that hands control back to the normal
 * listener once the list is idle. The normal listener follows the list's first visible row and
 * scrolls the strip to that row's tile. createView must run before setData, because
 * resetWidgetView and setupView use mLayout and mView.
 */
package com.dralatix.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.dralatix.atmiaeu17.R;
import com.dralatix.conference.events.QMEventsComponent;
import com.dralatix.conference.events.dao.EventDAO;
import com.dralatix.core.QMContext;
import com.dralatix.core.tools.log.QL;
import com.dralatix.core.view.ViewHolder;
import com.dralatix.qmactivity.detailwidget.action.QMWidgetAction;
import com.dralatix.qmactivity.detailwidget.widget.QMWidget;
import com.dralatix.qmactivity.detailwidget.widget.presentation.text.QMCalendarWidget;
import com.dralatix.qmstylesheet.QMStyleSheet;
import com.dralatix.utility.DateTimeExtensions;
import com.dralatix.utility.TextUtility;

import java.util.ArrayList;
import java.util.HashMap;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class QMCalendarStripWidget extends QMWidget {
	private View mHeaderBackgroundBar;
	private HorizontalScrollView mView;
	private LinearLayout mLayout;
	private QMCalendarWidget mCurrentWidget;
	/**
	 * Maps a tile's full date to its index in widgets; the list counterpart below maps the same
	 * date to the first cursor row carrying it.
	 */
	private HashMap<String, Integer> widgetDateToPositionMap;
	private HashMap<String, Integer> eventListDateToPositionMap;
	private ArrayList<QMCalendarWidget> widgets;
	protected Context mContext;
	private StickyListHeadersListView mList;
	private EventDAO mEventDao;
	private OnScrollListener mEventScrollListener;
	private String mLanguage;
	private LayoutInflater mLayoutInflater;
	/**
	 * These three measurements are cached per load and reset by resetWidgetView; -1 means not
	 * measured yet.
	 */
	private int widgetWidth = -1;
	private int rightLeadPadding = -1;
	/**
	 * Holds the distance of the previous rightward strip correction, which the next one must
	 * exceed to cause a scroll.
	 */
	private int scrollChangeThreshold = 0;
	private OnScrollListener mEventScrollIntermediateListener;
	/**
	 * Target list row of a tap-driven scroll, read by the intermediate listener when scrolling
	 * stops.
	 */
	private int mTargetScrollPosition;
	/**
	 * Date the list is pinned to on first load; empty means the strip just follows the list.
	 */
	private String currentDate = "";

	public QMCalendarStripWidget(Context context, QMContext qmContext, QMStyleSheet qmStyleSheet, StickyListHeadersListView list, QMEventsComponent component) {
		super(context, qmContext, qmStyleSheet);
		mContext = context;
		mList = list;
		mEventDao = component.getEventDAO();
		mLanguage = component.getQMQuickEvent().getQMEventLocaleManager().getSelectedLanguage();
		widgetDateToPositionMap = new HashMap<String, Integer>();
		widgets = new ArrayList<QMCalendarWidget>();
		eventListDateToPositionMap = new HashMap<String, Integer>();
		mLayoutInflater = LayoutInflater.from(context);
		// Both listeners are built once here; getEventListScrollListener also caches its result in
		// the field.
		mEventScrollIntermediateListener = getEventScrollIntermediateListener();
		mEventScrollListener = getEventListScrollListener();
	}

	/**
	 * Reads the cursor's current row, so the caller must have positioned it; gives "" for a null
	 * cursor or a missing eventDate column.
	 */
	private String getEventDateFromCursor(Cursor cursor) {
		if (cursor == null) {
			return "";
		} else {
			int eventDateIndex = cursor.getColumnIndex("eventDate");
			if (eventDateIndex == -1) {
				return "";
			}
			return cursor.getString(eventDateIndex);
		}
	}

	public void setData(Cursor cursor) {
		// Taken before the reset clears widgets, so it is true only when no tiles existed, i.e.
		// the first load or after a load with no rows.
		boolean isInitialLoad = widgets.isEmpty();
		resetWidgetView();
		String lastEventDate = "";
		// Seconds, matching convertToUnixTimestamp, whose result is multiplied by 1000 only for
		// DateUtils.isToday.
		long current = System.currentTimeMillis() / 1000L;
		for (int i = 0; cursor != null && i < cursor.getCount(); i++) {
			if (cursor.moveToPosition(i)) {
				final String eventDate = getEventDateFromCursor(cursor);
				// Rows are expected to be grouped by date: for dates A, A, B, rows 0 and 2 are
				// recorded and tiles 0 and 1 are made. If A returned after B it would get a second
				// tile and overwrite both map entries.
				if (!lastEventDate.equals(eventDate)) {
					lastEventDate = eventDate;
					eventListDateToPositionMap.put(eventDate, i);
					QMCalendarWidget widget = new QMCalendarWidget(mContext, qmContext, mStyleSheet, mLanguage, eventDate);
					addWidget(widget);
					widget.setItemClick(getWidgetActionListener(widget));
					View view = widget.createView(mLayout, mLayoutInflater);
					view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
					mLayout.addView(view);
					// On first load currentDate becomes the first date that is today or later;
					// earlier dates leave it empty so the next date is tried, and once set it
					// stays. For yesterday, today, tomorrow, it becomes today's date.
					if (isInitialLoad) {
						if (TextUtility.isEmpty(currentDate)) {
							long eventDateLong = DateTimeExtensions.convertToUnixTimestamp(mContext, "", eventDate, "yyyy-MM-dd");
							if (!DateUtils.isToday(eventDateLong * 1000) && eventDateLong < current) {
								currentDate = "";
							} else {
								currentDate = eventDate;
							}
						}
					}
				}
			}
		}
		// setupView marks the first tile active whatever currentDate is; the list scroll listener
		// moves the strip afterwards.
		setupView(null);
		bindView(null);
		styleView();
	}

	private QMWidgetAction<QMCalendarWidget> getWidgetActionListener(final QMCalendarWidget widget) {
		return new QMWidgetAction<QMCalendarWidget>(mContext, widget) {
			@Override
			public void click(View v, QMCalendarWidget obj) throws Exception {
				// Taps on the already active tile do nothing.
				if (!obj.getFullDate().equals(mCurrentWidget.getFullDate())) {
					toggleWidget(obj);
					// The tile's date is always in this map, since both were filled in the same
					// setData step.
					int position = eventListDateToPositionMap.get(obj.getFullDate());
					scrollToEventListPosition(position);
				}
			}
		};
	}

	@Override
	public View createView(ViewGroup parent, LayoutInflater inflater) {
		// Uses the inflater made in the constructor rather than the one passed in.
		View layoutView = mLayoutInflater.inflate(getLayout(), parent, false);
		mHeaderBackgroundBar = layoutView.findViewById(R.id.horizontalBackgroundBar);
		mView = (HorizontalScrollView) layoutView.findViewById(R.id.horizontalScrollLayout);
		mView.setSmoothScrollingEnabled(true);
		mLayout = (LinearLayout) mView.findViewById(R.id.horizontalListLayout);
		// createWidgetViewHolder reads getView(), which returns mView, so mView must be assigned
		// before this call.
		ViewHolder viewHolder = createWidgetViewHolder();
		if (viewHolder != null) {
			mView.setTag(viewHolder);
		}
		return layoutView;
	}

	@Override
	public void setupView(View view) {
		super.setupView(view);
		ViewHolder viewHolder = ((ViewHolder) mView.getTag());
		if (viewHolder != null) {
			mLayout = (LinearLayout) viewHolder.get(R.id.horizontalListLayout);
			String lastMonth = "";
			String lastYear = "";
			for (int i = 0; i < widgets.size(); i++) {
				QMCalendarWidget widget = widgets.get(i);
				widget.setupView(null);
				// Only the first tile is activated; toggleWidget moves the active state later.
				if (i == 0) {
					widget.toggleActive();
					mCurrentWidget = widget;
				}
				// A month or year label shows only when it differs from the previous tile's. For
				// the last two days of one month and the first of the next, labels appear on tiles
				// 0 and 2 only.
				if (lastMonth.equals(widget.getMonth())) {
					widget.setShowMonth(false);
				} else {
					widget.setShowMonth(true);
				}
				if (lastYear.equals(widget.getYear())) {
					widget.setShowYear(false);
				} else {
					widget.setShowYear(true);
				}
				lastMonth = widget.getMonth();
				lastYear = widget.getYear();
			}
		} else {
			QL.with(qmContext, this).e("ViewHolder should not be null at this point. Please verify createWidgetViewHolder() is implemented and correctly fills the viewHolder in this widget");
		}
	}

	public void addWidget(QMCalendarWidget w) {
		// The index is the list size before the add, so it equals the tile's position in widgets.
		widgetDateToPositionMap.put(w.getFullDate(), widgets.size());
		widgets.add(w);
	}

	public void resetWidgetView() {
		widgetWidth = -1;
		rightLeadPadding = -1;
		scrollChangeThreshold = 0;
		mCurrentWidget = null;
		// mLayout must already exist, so createView has to run before the first setData.
		mLayout.removeAllViews();
		eventListDateToPositionMap.clear();
		widgetDateToPositionMap.clear();
		widgets.clear();
	}

	@Override
	protected int getLayout() {
		return R.layout.horizontal_scroll_widget;
	}

	@Override
	public ViewHolder createWidgetViewHolder() {
		ViewHolder viewHolder = new ViewHolder();
		// Both entries are looked up from mView, the scroll view.
		viewHolder.putViewFromParent(getView(), R.id.horizontalScrollLayout);
		viewHolder.putViewFromParent(getView(), R.id.horizontalListLayout);
		return viewHolder;
	}

	@Override
	public View getView() {
		return mView;
	}

	@Override
	protected void updateView(View view) {
		super.updateView(view);
		// A null view keeps the current mView and mLayout.
		if (view != null) {
			mView = ((HorizontalScrollView) view);
			mLayout = (LinearLayout) mView.findViewById(R.id.horizontalListLayout);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void styleView() {
		final Resources resources = mContext.getResources();
		float dayOfWeekTextSize = resources.getDimension(R.dimen.widget_calendar_secondary_text_size);
		float dayOfWeekTopBottomPadding = resources.getDimension(R.dimen.widget_calendar_day_of_week_top_bottom_padding);
		// The bar covers the day-of-week row plus padding: text size 14 and padding 8 give 14 + 3
		// × 8 = 38 px.
		int backgroundBarHeight = (int) (dayOfWeekTextSize + 3 * dayOfWeekTopBottomPadding);
		final ViewGroup.LayoutParams params = mHeaderBackgroundBar.getLayoutParams();
		params.height = backgroundBarHeight;
		mHeaderBackgroundBar.setLayoutParams(params);
		if (mStyleSheet.isThemeTransparent()) {
			mHeaderBackgroundBar.setBackgroundColor(Color.WHITE);
		} else {
			mHeaderBackgroundBar.setBackgroundColor(mStyleSheet.getHeaderBarColor());
		}
		for (int i = 0; i < widgets.size(); i++) {
			QMCalendarWidget widget = widgets.get(i);
			widget.styleView();
		}
	}

	@Override
	public void bindView(View v) {
		mView.setContentDescription(getContentDescriptor());
		for (int i = 0; i < widgets.size(); i++) {
			QMCalendarWidget widget = widgets.get(i);
			widget.bindView(null);
		}
		// Installs the normal listener, replacing the intermediate one if a tap scroll was
		// running.
		mList.setOnScrollListener(mEventScrollListener);
	}

	public void scrollToDate(String date) {
		if (!TextUtility.isEmpty(date)) {
			// Both maps hold every tile's date, since setData fills them together; unboxing needs
			// the date to be present.
			final int widgetPos = widgetDateToPositionMap.get(date);
			final int position = eventListDateToPositionMap.get(date);
			if (widgetPos > -1 && position > -1) {
				// Posting to the list defers the work until after layout, when tile bounds used by
				// scrollToCalendarPosition are measured.
				mList.post(new Runnable() {
					@Override
					public void run() {
						scrollToCalendarPosition(widgetPos);
						mList.setSelectionFromTop(position, 0);
					}
				});
			}
		}
	}

	public boolean scrollToCalendarPosition(int position) {
		boolean returnVal = false;
		QMCalendarWidget selectedWidget = widgets.get(position);
		int targetLeft = selectedWidget.getView().getLeft();
		int targetRight = selectedWidget.getView().getRight();
		// The first measured tile's width is reused for every later call until the next reset.
		if (widgetWidth < 0) { // If widget width hasn't been calculated yet,
								// calculate it!
			widgetWidth = targetRight - targetLeft;
		}
		if (rightLeadPadding < 0) { // If rightLeadPadding hasn't been
									// calculated yet, calculate it!
			rightLeadPadding = 2 * widgetWidth; // rightLeadPadding is twice the
												// width of a widget
		}
		int windowLeft = mView.getScrollX();
		// Example: scrollX 0, strip width 1000, tile width 100 give rightLeadPadding 200 and
		// windowRight 800.
		int windowRight = windowLeft + mView.getWidth() - rightLeadPadding; // We
																			// minus
																			// the
																			// rightLeadPadding
																			// from
																			// the
																			// window,
																			// in
																			// order
																			// to
																			// make
																			// the
																			// window
																			// appear
																			// smaller
																			// by
																			// that
																			// padding
		if (windowRight > targetRight && windowLeft < targetLeft) { // If the
																	// widget
																	// being
																	// focused
																	// already
																	// exists in
																	// the
																	// current
																	// window of
																	// viewable
																	// widgets,
																	// we don't
																	// need to
																	// scroll
			toggleWidget(selectedWidget);
		} else { // If the widget needs to be scrolled to in order to view it
			// With that window, a tile ending at 900 gives finalLeft 200 + 900 - 1000 = 100,
			// leaving two tile widths of space to its right.
			if (windowRight < targetRight) { // If the target is to the right
												// of the window
				int finalLeft = rightLeadPadding + targetRight - mView.getWidth();
				int diff = Math.abs(targetRight - windowRight);
				// diff 100 against a threshold of 0 scrolls, and the threshold becomes 100; a
				// following diff of 100 or less then leaves the strip still.
				if (diff > scrollChangeThreshold) { // Determine the difference
													// between this scroll
													// change and the one done in
													// the level before this
													// one
					mView.smoothScrollTo(finalLeft, 0);
				}
				scrollChangeThreshold = diff;
			} else if (windowLeft > targetLeft) { // If the target is to the
													// left of the window
				mView.smoothScrollTo(targetLeft, 0);
			}
			toggleWidget(selectedWidget);
			// True means the tile was outside the window, even when the threshold suppressed the
			// scroll.
			returnVal = true;
		}
		return returnVal;
	}

	private void toggleWidget(QMCalendarWidget selectedWidget) {
		// mCurrentWidget must be non-null here, which setupView ensures once at least one tile
		// exists.
		if (mCurrentWidget != selectedWidget) {
			mCurrentWidget.toggleActive();
			selectedWidget.toggleActive();
			mCurrentWidget = selectedWidget;
		}
	}

	private OnScrollListener getEventListScrollListener() {
		if (mEventScrollListener == null) {
			mEventScrollListener = new OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					// While a date is pinned and the list's first row is not its first row, the
					// list keeps being sent there. Once the last row is visible the row can't
					// reach the top, so the pin is dropped to stop looping.
					if (!currentDate.isEmpty() && eventListDateToPositionMap.containsKey(currentDate) && firstVisibleItem != eventListDateToPositionMap.get(currentDate)) {
						if (view.getLastVisiblePosition() >= totalItemCount - 1) {
							currentDate = "";
						} else {
							scrollToDate(currentDate);
						}
					} else if (view != null && totalItemCount != 0 && mList != null) {
						currentDate = "";
						Cursor cursor = (Cursor) mList.getItemAtPosition(firstVisibleItem);
						if (cursor != null) {
							final String eventDate = getEventDateFromCursor(cursor);
							if (!TextUtility.isEmpty(eventDate) && widgetDateToPositionMap != null && widgetDateToPositionMap.containsKey(eventDate)) {
								int position = widgetDateToPositionMap.get(eventDate);
								scrollToCalendarPosition(position);
							}
						}
					}
				}
			};
		}
		return mEventScrollListener;
	}

	private OnScrollListener getEventScrollIntermediateListener() {
		return new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// After a tap-driven smooth scroll stops, the list jumps straight to the
					// target unless it sits on the target row, one row short of it, or at the
					// bottom. Either way the normal listener is restored.
					if (mList.getFirstVisiblePosition() != mTargetScrollPosition && mList.getFirstVisiblePosition() != mTargetScrollPosition - 1 && mList.getCount() - 1 != mList.getLastVisiblePosition()) {
						mList.setSelectionFromTop(mTargetScrollPosition, 0);
					}
					mList.setOnScrollListener(mEventScrollListener);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		};
	}

	private void scrollToEventListPosition(int position) {
		mTargetScrollPosition = position;
		// Swapped in so the normal listener does not drive the strip during the animated scroll;
		// click has already set the active tile.
		mList.setOnScrollListener(mEventScrollIntermediateListener);
		mList.smoothScrollToPosition(position);
	}
}
