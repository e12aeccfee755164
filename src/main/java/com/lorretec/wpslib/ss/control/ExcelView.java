/*
 * Shows one workbook as a full-size Spreadsheet child and keeps sheet selection in step across the
 * spreadsheet, the bottom SheetBar or the office command sender, and a popup list of sheet names.
 * Selecting a sheet always updates the Spreadsheet first, then either the SheetBar or the command
 * sender, depending on useSheetBar. The popup and its SheetTabAdapter are created once, on the
 * first showMorePopup call, and reused afterwards. A click on a list row dismisses the popup and
 * routes through selectSheet. Configuration changes and detaching close the popup; a configuration
 * change reopens it if it was showing.
 */
package com.lorretec.wpslib.ss.control;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.k_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.AppUtils;

import rtl.RtlState;

import com.lorretec.wpslib.fc.util.ViewUtil;
import com.lorretec.wpslib.ss.sheetbar.SheetBar;
import com.lorretec.wpslib.system.OfficeContext;

import command.DefaultCommandSender;

import grid.SheetView;

import java.util.Vector;

import anim.ThumbnailStyleable;

import pdfreader.pdfviewer.free.officetool.R;

import model.CellRecord;
import model.SheetModel;

/**
 * 
 * ExcelView, 整个表格显示的视图View
 *
 */
public class ExcelView extends RelativeLayout {
	public static final int DEFAULT_INDEX = 0;
	
    public final Spreadsheet spreadsheet; // Spreadsheet - 表格， Excel的页面视图
    public LinearLayout bottomContainer; // 分页容器控件
    public OfficeContext officeContext; // Office办公软件上下文实例
    public SheetBar sheetBar; // 底部工作表bar
    
    /**
     * When true, selection is mirrored to sheetBar and its height is the bottom bar height; when
     * false, selection goes out as a command and the bottom bar height is 0.
     */
    public boolean useSheetBar = true; // 底部工作表bar模式，是分页控件或者列表方式
    public RecyclerView moreRecycler;
    public SheetTabAdapter moreAdapter;
    public View morePopupView;
    public PopupWindow morePopup;
    /**
     * Popup anchor; showMorePopup returns without doing anything while this is null.
     */
    public AppCompatImageView moreButton;

    public ExcelView(Context activity, String name, SheetModel sheet, OfficeContext officeContext) {
        super(activity);	
        this.officeContext = officeContext;

        spreadsheet = new Spreadsheet(activity, name, sheet, officeContext, this);
        
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
        // Only when RtlState.state equals 2 does the spreadsheet get a 40dp top margin; otherwise
        // it fills the whole layout.
        if (RtlState.state == 2) 
        	lp.topMargin = ViewUtil.dip2px(activity, 40);
        addView(spreadsheet, lp);
    }

    public static void showMorePopup(ExcelView excelView) {
		if (excelView.getContext() == null || excelView.moreButton == null)
			return;
		
		// Builds the popup, list and adapter once; later calls reuse them. The adapter's sheet
		// names are read only at this point.
		if (excelView.morePopup == null || excelView.moreAdapter == null) {
			excelView.morePopupView = (View) LayoutInflater.from(excelView.getContext())
				.inflate(R.layout.layout_excel_more_popu_r3, null, false);
			
			excelView.moreRecycler = excelView.morePopupView.findViewById(R.id.recycleMore);
			excelView.moreRecycler.setLayoutManager(new LinearLayoutManager(excelView.getContext(), RecyclerView.VERTICAL, false));
			excelView.moreAdapter = excelView.new SheetTabAdapter();
			excelView.moreRecycler.setAdapter(excelView.moreAdapter);
			
			View more = excelView.morePopupView;

			int width = excelView.getResources().getDimensionPixelSize(R.dimen.cm_dp_160);
			int offset = ViewUtil.dip2px(excelView.getContext(), 20);
			excelView.morePopup = new PopupWindow(more, width + offset, LinearLayout.LayoutParams.WRAP_CONTENT);
			excelView.morePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	        excelView.morePopup.setOutsideTouchable(true);
	        // On this device and API level the content starts invisible and is animated in after
	        // showing, instead of relying only on the window animation style.
	        if (AppUtils.isVivoDevice() &&
	        		Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
	        	excelView.morePopup.setAnimationStyle(R.style.bottom_in_scale_anima2);
	        	excelView.morePopupView.setVisibility(View.INVISIBLE);
	        } else {
	        	excelView.morePopup.setAnimationStyle(R.style.bottom_in_scale_anima);
	        }
		}
		
		// The index is checked against the adapter's item count, so a sheet index with no list row
		// leaves the previous highlight unchanged.
		if (excelView.sheetBar != null && excelView.sheetBar.getCurrentSheet() != null &&
				excelView.sheetBar.getCurrentSheet().getSheetIndex() >= 0 &&
				excelView.sheetBar.getCurrentSheet().getSheetIndex() < excelView.moreAdapter.getItemCount()) {
			excelView.moreAdapter.selectedIndex = excelView.sheetBar.getCurrentSheet().getSheetIndex();
			excelView.moreAdapter.notifyDataSetChanged();
			
			// 选中当前的选择项
			if (excelView.moreRecycler != null)
				excelView.moreRecycler.scrollToPosition(excelView.sheetBar.getCurrentSheet().getSheetIndex());
		}
		
		int[] p = new int[2];
		excelView.moreButton.getLocationInWindow(p);

		// 计算popup窗口大小，以便显示，要不没效果
		int height = excelView.getResources().getDimensionPixelSize(R.dimen.cm_dp_36);
		int baseH = excelView.moreAdapter.getItemCount() * height;
		int offset = ViewUtil.dip2px(excelView.getContext(), 20);
		int y = Math.min(baseH + offset, excelView.getResources().getDimensionPixelSize(R.dimen.cm_dp_200));
		// In RTL locales the popup is aligned to the start edge, and otherwise to the end edge,
		// with the same vertical position.
		if (AppUtils.isRtlLocale(excelView.getContext()))
			excelView.morePopup.showAtLocation(excelView.moreButton, Gravity.TOP | Gravity.START, 0, p[1] - y);
		else
			excelView.morePopup.showAtLocation(excelView.moreButton, Gravity.TOP | Gravity.END, 0, p[1] - y);
		
		if (AppUtils.isVivoDevice() &&
        		Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
			Animation anima = AnimationUtils.loadAnimation(excelView.getContext(),
                    R.anim.popu_bottom_scale_in);
			anima.setAnimationListener(new ThumbnailStyleable(excelView));
			
			excelView.morePopupView.startAnimation(anima);
        }
	}
    
    public final void dismissMorePopup() {
		if (morePopup != null && morePopup.isShowing())
			morePopup.dismiss();
	}
    
    /**
     * 选中其中一页表格，进行显示
     * @param index 表格工作薄的索引序号
     */
    public final void selectSheet(int index) {
    	// The spreadsheet switches first; the bar or command only mirrors the new index and is
    	// updated even if the index was already current.
    	spreadsheet.showSheetByIndex(index);
    	if (useSheetBar)
			sheetBar.selectSheet(index, false);
		else 
			((DefaultCommandSender) officeContext.getCommandSender()).sendCommand(1073741828, Integer.valueOf(index));
    }

	/**
	 * 选中其中一页表格，进行显示
	 *
	 * @param name 表格工作薄的名称
	 */
    public final void selectSheetByName(String name) {
    	Spreadsheet excel = this.spreadsheet;

        // 名称不同时切换到该工作表
		if (excel.sheetName == null || !excel.sheetName.equals(name)) {
			CellRecord cell = excel.workbook.getSheet(name);
			if (cell != null) {
				excel.sheetName = name;
				excel.currentSheetIndex = excel.workbook.getSheetIndex(cell);
				excel.showSheet(cell);
			}
		}

        // The name is looked up a second time so the bar or command sender is synced even when the
        // sheet was already current; if no sheet has this name, nothing is synced.
        CellRecord cell = excel.getWorkbook().getSheet(name);
        if (cell == null)
        	return;

        int index = excel.getWorkbook().getSheetIndex(cell);
        if (useSheetBar)
			sheetBar.selectSheet(index, false);
		else 
			((DefaultCommandSender) officeContext.getCommandSender()).sendCommand(1073741828, Integer.valueOf(index));
    }
    
    /**
	 * Gets the height in pixels of the bottom bar
     * @return 底部栏的高度
     */
    public int getBottomBarHeight() {
    	if (useSheetBar)
    		return sheetBar.getHeight();
    	else {
    		officeContext.getCommandSender();
    		return 0;
    	}
    }

	/**
	 * 当前文档页面的索引序号
	 * @return 表格工作薄的索引序号
	 */
    public int getCurrentViewIndex() {
        return spreadsheet.getCurrentSheetNumber();
    }

	/**
	 * 获取表格书籍网格视图类
	 */
    public SheetView getSheetView() {
    	return spreadsheet.getSheetView();
    }

	/**
	 * 获取表格显示容器类
	 */
    public Spreadsheet getSpreadsheet() {
        return spreadsheet;
    }

    public final class SheetTabAdapter extends RecyclerView.Adapter  {
    	/**
    	 * Read once, when the adapter is constructed; a null value gives an empty list.
    	 */
    	public final Vector<String> sheetNames = (Vector<String>)officeContext.getActionValue(1073741826);
    	public int selectedIndex = DEFAULT_INDEX;
    	
		@Override
		public final int getItemCount() {
			return sheetNames == null ? 0 : sheetNames.size();
		}

		public final class SheetTabHolder extends RecyclerView.ViewHolder {
			public final TextView nameView;
			
			public SheetTabHolder(View view) {
				super(view);
				
				nameView = (TextView) view.findViewById(R.id.name);
				nameView.setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(View view) {
						// The popup is closed on every tap, including a tap on the row that is
						// already selected.
						ExcelView excelView = getAdapter().getExcelView();
						excelView.dismissMorePopup();
						if (SheetTabAdapter.this.selectedIndex != SheetTabHolder.this.getAdapterPosition()) {
	                    	// getAdapterPosition can be negative while the row is not bound, so
	                    	// those taps only close the popup.
	                    	if (SheetTabHolder.this.getAdapterPosition() >= 0) {
	                    		SheetTabAdapter.this.selectedIndex = SheetTabHolder.this.getAdapterPosition();
	                    		SheetTabAdapter adapter = SheetTabHolder.this.getAdapter();
	                    		
	                    		// Routing through selectSheet keeps the spreadsheet and the bar or
	                    		// command sender in step with the list highlight.
	                    		adapter.getExcelView().selectSheet(adapter.selectedIndex);
	                    		
	                    		SheetTabHolder.this.getAdapter().notifyDataSetChanged();
	                    	}
	                    }
					}
				});
				
			}
			
			final SheetTabAdapter getAdapter() {
				return SheetTabAdapter.this;
			}
		}
		
		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			SheetTabHolder viewHolder = (SheetTabHolder) holder;
			
			// Only the row at selectedIndex gets the highlight colour, so notifyDataSetChanged is
			// needed after selectedIndex changes to recolour the old and new rows.
			if (position == selectedIndex)
				viewHolder.nameView.setTextColor(Color.parseColor("#149F55"));
			else
				viewHolder.nameView.setTextColor(Color.parseColor("#6F7789"));
			
			viewHolder.nameView.setText(sheetNames.get(position));
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			int resId = R.layout.layout_excel_more_popu_item_r3;
			View view = LayoutInflater.from(getContext()).inflate(resId, viewGroup, false);
			
			return new SheetTabHolder(view);
		}
		
		final ExcelView getExcelView() {
			return ExcelView.this;
		}
    }
    
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
        // Reopening is posted to moreButton so that the popup's position and height are worked out
        // again after the new configuration has been applied. If the popup was showing, moreButton
        // is non-null, because showMorePopup returns early without it.
        boolean isPopup = morePopup != null && morePopup.isShowing();
		dismissMorePopup();
		if (isPopup) {
        	moreButton.post(new Runnable() {
				@Override
				public final void run() {
					showMorePopup(ExcelView.this);
				}
			});
        }
		
		if (moreButton != null) {
			LinearLayout.LayoutParams lf = (LinearLayout.LayoutParams) moreButton.getLayoutParams();
	        // In landscape with an RTL locale, the value from k_2.F is added to both the button's
	        // start padding and its width; in every other case the button is 44dp wide with 10dp
	        // horizontal and 8dp vertical padding.
	        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE &&	// 设备为横屏显示，并且同时为RTL语言模式显示
	        		AppUtils.isRtlLocale(getContext())) {
	        	int width = k_2.F(getContext());
	        	moreButton.setPadding(ViewUtil.dip2px(getContext(), 10) + width, ViewUtil.dip2px(getContext(), 8), 
	        			ViewUtil.dip2px(getContext(), 10), ViewUtil.dip2px(getContext(), 8));
	        	lf.width = ViewUtil.dip2px(getContext(), 44) + width;
			} else {
				moreButton.setPadding(ViewUtil.dip2px(getContext(), 10), ViewUtil.dip2px(getContext(), 8), 
						ViewUtil.dip2px(getContext(), 10), ViewUtil.dip2px(getContext(), 8));
				lf.width = ViewUtil.dip2px(getContext(), 44);
			}
	        moreButton.setLayoutParams(lf);
		}
	}
	
	@Override
	public final void onDetachedFromWindow() {
		// The popup is closed before the view leaves its window, so it is not left showing over an
		// anchor that is no longer attached.
		dismissMorePopup();
	    super.onDetachedFromWindow();
	}
    
}
