/*
 * A download button that swaps itself for a progress layout holding a progress bar and a cancel
 * button. createWidgetViewHolder registers four extra child views, and setupView reads them back
 * from the view's tag holder. setDataMapper keeps a typed reference to the mapper. styleView and
 * bindView read both those views and that mapper, so setupView and setDataMapper must run before
 * them. A click on the main button shows progress only when the device is online, then forwards
 * the click. Cancel forwards its click and then restores the button. updateProgress pushes new
 * values into the bar.
 */
package com.dralatix.qmactivity.detailwidget.widget.button;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.dralatix.atmiaeu17.R;
import com.dralatix.core.QMContext;
import com.dralatix.core.view.ViewHolder;
import com.dralatix.qmactivity.detailwidget.action.QMWidgetActionListener;
import com.dralatix.qmactivity.detailwidget.datamapper.QMDownloadProgressButtonWidgetDataMapper;
import com.dralatix.qmactivity.detailwidget.widget.QMButtonWidget;
import com.dralatix.qmstylesheet.QMStyleSheet;
import com.dralatix.utility.ActivityUtility;

public class QMDownloadProgressButtonWidget extends QMButtonWidget  {

	View mWidgetRootView;
	View mDownloadProgressLayout;
	ProgressBar mProgressBar;
	ImageButton mDownloadCancelButton;
	
	QMDownloadProgressButtonWidgetDataMapper mDataMapper;
	
	
	public QMDownloadProgressButtonWidget(Context context, QMContext qmContext, QMStyleSheet styleSheet) {
		super(context, qmContext, styleSheet);
	}
	
	@Override
	protected int getLayout() {
		return R.layout.qm_button_download_progress_widget;
	}
	
	@Override
	public ViewHolder createWidgetViewHolder() {
		ViewHolder viewHolder = super.createWidgetViewHolder();
		viewHolder.putViewFromParent(getView(), R.id.buttonDownloadLayout);
		viewHolder.putViewFromParent(getView(), R.id.downloadProgressLayout);
		viewHolder.putViewFromParent(getView(), R.id.downloadProgressBar);
		viewHolder.putViewFromParent(getView(), R.id.downloadCancelButton);
		return viewHolder;
	}
	
	@Override
	public void setupView(View view){
		
		super.setupView(view);
		
		// WidgetStructure
		View thisView = getView();
		// The holder comes from the view's tag. When it is absent, the view fields keep whatever
		// values they had before.
		ViewHolder viewHolder = (ViewHolder) thisView.getTag();
		if (viewHolder != null)
		{
			mWidgetRootView = viewHolder.get(R.id.buttonDownloadLayout);
			mDownloadProgressLayout = viewHolder.get(R.id.downloadProgressLayout);
			mProgressBar = (ProgressBar) viewHolder.get(R.id.downloadProgressBar);
			mDownloadCancelButton  = (ImageButton) viewHolder.get(R.id.downloadCancelButton);
		}
		

	}
	
    /**
     * Passes the mapper to the base class and also keeps it typed, because styleView and bindView
     * need the cancel and progress getters.
     */
    public void setDataMapper(QMDownloadProgressButtonWidgetDataMapper dataMapper){
        super.setDataMapper(dataMapper);
    	mDataMapper = dataMapper;
    }

	@Override
	protected void bindWidgetActionListener() {
		if(mWidgetActionListener != null)
		{			
			// Looks the button up by id on the view directly, not through the holder.
			final Button downloadButton = (Button) getView().findViewById(R.id.qmButton);
			downloadButton.setOnClickListener(getPrimaryButtonOnClickListener(mWidgetActionListener));
		}		
	}
	
	@Override
	public void styleView(){
		super.styleView();
		
		mDownloadProgressLayout.setBackgroundResource(mStyleSheet.getWidgetBackground(getWidgetBackgroundType(), false));
		mDownloadCancelButton.setImageResource(R.drawable.button_clear);
		mProgressBar.setIndeterminate(false);
		
		// A value of -1 means no custom icon, so button_clear stays.
		if(mDataMapper.getCancelButtonResId() != -1)
		{
			mDownloadCancelButton.setImageResource(mDataMapper.getCancelButtonResId());
		}

	}
		
	@Override
	public void bindView(View v) {
		super.bindView(v);
		
		// Each bind starts the bar at 0.
		mProgressBar.setProgress(0);
		
		if(mDataMapper.getCancelButtonWidgetAction() != null)
		{
			mDownloadCancelButton.setOnClickListener(getCancelButtonOnClickListener(mDataMapper.getCancelButtonWidgetAction()));
		}else
		{
			// Without a cancel action the cancel button is hidden, so a started download cannot be
			// cancelled from this widget.
			mDownloadCancelButton.setVisibility(View.GONE);
		}
		
		mProgressBar.setContentDescription(mDataMapper.getProgressBarContentDescription());
		mDownloadCancelButton.setContentDescription(mDataMapper.getCancelDownloadContentDescription());
		
		//default to showing just the download button when binding
		showDownloadButton();
	}
	
	View.OnClickListener getPrimaryButtonOnClickListener(final QMWidgetActionListener widgetActionListener){
		return new View.OnClickListener() {
			public void onClick(View v) {
				// When offline, the layout stays on the button but the listener still runs.
				if(ActivityUtility.isOnline(mContext))
				{
					showDownloadProgress();
				}
				widgetActionListener.onClick(v);
			}	
		};
	}
	
	View.OnClickListener getCancelButtonOnClickListener(final QMWidgetActionListener widgetActionListener){
		return new View.OnClickListener() {
			public void onClick(View v) {
				// The listener runs before the layout reverts to the button.
				widgetActionListener.onClick(v);
				showDownloadButton();
			}	
		};
	}
	
	/**
	 * Update the download progress
	 * @param downloadProgress
	 */
	public void updateProgress(int downloadProgress)
	{
		// Calls made before setupView has found the bar are ignored.
		if(mProgressBar != null)
		{
			mProgressBar.setProgress(downloadProgress);
		}
	}
	
	/**
	 * This method and showDownloadProgress set opposite visibilities, so only one of the button
	 * and the progress layout shows at a time.
	 */
	public void showDownloadButton(){
		mButton.setVisibility(View.VISIBLE);
		mDownloadProgressLayout.setVisibility(View.GONE);
	}

	private void showDownloadProgress(){
		mButton.setVisibility(View.GONE);
		mDownloadProgressLayout.setVisibility(View.VISIBLE);
	}
}
