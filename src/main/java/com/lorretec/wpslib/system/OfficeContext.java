/*
 * Works in two steps. readFile parses the file into either a SheetModel or a list of pages, each
 * page a list of text lines. createView then turns whichever was filled into an ExcelView with a
 * sheet bar, or an APageListView. readFile has to finish before createView, and createView picks
 * the workbook view whenever workbook is set. getPageCount and getActionValue read the same
 * fields, and dispose drops them together with the view.
 */
package com.lorretec.wpslib.system;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.lorretec.wpslib.fc.util.ViewUtil;
import com.lorretec.wpslib.ss.control.ExcelView;
import com.lorretec.wpslib.ss.sheetbar.SheetBar;
import com.lorretec.wpslib.system.beans.pagelist.APageListView;
import com.lorretec.wpslib.viewer.model.FileModel;

import org.apache.poi.extractor.ExtractorFactory;
import org.apache.poi.extractor.POITextExtractor;
import org.apache.poi.sl.usermodel.Shape;
import org.apache.poi.sl.usermodel.Slide;
import org.apache.poi.sl.usermodel.SlideShow;
import org.apache.poi.sl.usermodel.SlideShowFactory;
import org.apache.poi.sl.usermodel.TextShape;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import command.DefaultCommandSender;
import model.CellRecord;
import model.SheetModel;
import pdfreader.pdfviewer.free.officetool.R;

/**
 * The office engine: reads a Word, Excel, PowerPoint or text file through Apache POI and builds
 * the view that shows it (text pages, a cell grid with sheet tabs, one page per slide).
 */
public class OfficeContext {
    /** Action value: the sheet names of the open workbook (a Vector of String). */
    public static final int ACTION_SHEET_NAMES = 1073741826;
    /** Text lines per page of a Word or text document. */
    public static final int LINES_PER_PAGE = 50;

    private final Context context;
    private final DefaultCommandSender commandSender = new DefaultCommandSender();
    private View view;
    private SheetModel workbook;
    private List<List<String>> pages;
    /**
     * Slide height over width, set only for presentations. It stays 0 for other types, which lets
     * APageListView size each page by its text alone.
     */
    private float pageRatio;

    public OfficeContext(Context context) {
        this.context = context;
    }

    /** Reads the file; may run off the main thread. */
    public void readFile(String path) throws IOException {
        File file = new File(path);
        // The type comes from the extension alone: 3 is a spreadsheet, 4 a presentation and 5
        // plain text. Every other code, including Word, PDF and unknown extensions, goes to the
        // POI text extractor.
        switch (FileModel.getFileTypeCode(path)) {
            case 3:
                workbook = readWorkbook(file);
                break;
            case 4:
                // Opened read-only with no password; try-with-resources closes the show once the
                // slides and the size are read.
                try (SlideShow<?, ?> show = SlideShowFactory.create(file, null, true)) {
                    pages = readSlides(show);
                    Dimension size = show.getPageSize();
                    // A 720 by 540 slide gives 0.75; a zero width gives 0 instead of a division by
                    // zero.
                    pageRatio = size.width > 0 ? (float) size.height / size.width : 0f;
                }
                break;
            case 5:
                // Decodes the whole file as UTF-8 and splits on CRLF, LF or a lone CR, so "a", CR,
                // "b" gives two lines.
                pages = toPages(Arrays.asList(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).split("\\r?\\n|\\r")));
                break;
            default:
                try (POITextExtractor extractor = ExtractorFactory.createExtractor(file)) {
                    // Here only LF or CRLF split lines; a lone CR stays inside a line.
                    pages = toPages(Arrays.asList(extractor.getText().split("\\r?\\n")));
                }
                break;
        }
    }

    /** Builds the view of what readFile read; runs on the main thread. */
    public View createView(String name) {
        // A set workbook takes priority over pages.
        if (workbook != null) {
            ExcelView excelView = new ExcelView(context, name, workbook, this);
            // Added after the ExcelView exists, because SheetBar and addSheetBar both read the
            // view's spreadsheet.
            addSheetBar(excelView);
            view = excelView;
        } else {
            view = new APageListView(context, pages, pageRatio);
        }
        return view;
    }

    /**
     * The tabs take all leftover width (width 0, weight 1) beside a fixed 44 by 40 dp button. The
     * bar is pinned to the bottom of the ExcelView.
     */
    private void addSheetBar(ExcelView excelView) {
        LinearLayout bottom = new LinearLayout(context);
        // The id lets the spreadsheet be placed above this bar at the end of the method.
        bottom.setId(R.id.ll_sheet_bar);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setBackgroundResource(R.drawable.lib_wps_shape_sheet_bar);
        excelView.sheetBar = new SheetBar(context, excelView);
        bottom.addView(excelView.sheetBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        excelView.moreButton = new AppCompatImageView(context);
        excelView.moreButton.setImageResource(R.drawable.lib_wps_ic_sheet_more);
        excelView.moreButton.setOnClickListener(v -> ExcelView.showMorePopup(excelView));
        bottom.addView(excelView.moreButton, new LinearLayout.LayoutParams(ViewUtil.dip2px(context, 44), ViewUtil.dip2px(context, 40)));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        excelView.addView(bottom, lp);
        excelView.bottomContainer = bottom;
        // The cast needs the spreadsheet to already carry RelativeLayout params. The ABOVE rule
        // keeps the grid from running under the bar.
        RelativeLayout.LayoutParams sheetLp = (RelativeLayout.LayoutParams) excelView.spreadsheet.getLayoutParams();
        sheetLp.addRule(RelativeLayout.ABOVE, R.id.ll_sheet_bar);
        excelView.spreadsheet.setLayoutParams(sheetLp);
    }

    public View getView() {
        return view;
    }

    public DefaultCommandSender getCommandSender() {
        return commandSender;
    }

    public Object getActionValue(int action) {
        // Only the sheet-names action gets an answer, and only while a workbook is loaded; every
        // other request gives null.
        if (action == ACTION_SHEET_NAMES && workbook != null)
            return workbook.getSheetNames();
        return null;
    }

    /** The number of pages (sheets for a workbook). */
    public int getPageCount() {
        // A three-sheet workbook gives 3, a 120-line text gives 3, and before any read the count
        // is 0.
        return workbook != null ? workbook.getSheetCount() : pages == null ? 0 : pages.size();
    }

    /**
     * Only drops references; readFile has already closed each source before returning.
     */
    public void dispose() {
        view = null;
        workbook = null;
        pages = null;
    }

    /**
     * Copies each sheet into plain strings so the POI workbook can be closed before the method
     * returns.
     */
    static SheetModel readWorkbook(File file) throws IOException {
        SheetModel model = new SheetModel();
        DataFormatter formatter = new DataFormatter();
        try (Workbook wb = WorkbookFactory.create(file, null, true)) {
            for (int s = 0; s < wb.getNumberOfSheets(); s++) {
                Sheet sheet = wb.getSheetAt(s);
                CellRecord record = new CellRecord(sheet.getSheetName(), s);
                // The widest row sets the column count for the whole sheet. getLastCellNum is one
                // past the last cell index, or -1 for an empty row, which Math.max ignores.
                int columns = 0;
                for (Row row : sheet)
                    columns = Math.max(columns, row.getLastCellNum());
                // Runs up to getLastRowNum inclusive, so absent rows become arrays of empty
                // strings and row positions stay aligned. With rows 0 and 4 present, five arrays
                // are added and rows 1 to 3 are blank.
                for (int r = 0; r <= sheet.getLastRowNum(); r++) {
                    Row row = sheet.getRow(r);
                    String[] values = new String[columns];
                    for (int c = 0; c < columns; c++) {
                        Cell cell = row == null ? null : row.getCell(c);
                        // DataFormatter gives the text as the cell's number format displays it.
                        values[c] = cell == null ? "" : formatter.formatCellValue(cell);
                    }
                    record.getRows().add(values);
                }
                model.addSheet(record);
            }
        }
        return model;
    }

    /**
     * Makes one page per slide, in slide order; a slide with no text still adds an empty page, so
     * the page numbers match the slide numbers.
     */
    static List<List<String>> readSlides(SlideShow<?, ?> show) {
        List<List<String>> slides = new ArrayList<>();
        for (Slide<?, ?> slide : show.getSlides()) {
            List<String> lines = new ArrayList<>();
            for (Shape<?, ?> shape : slide.getShapes()) {
                if (shape instanceof TextShape) {
                    String text = ((TextShape<?, ?>) shape).getText();
                    // Null or empty text adds no lines.
                    if (text != null && !text.isEmpty())
                        lines.addAll(Arrays.asList(text.split("\\r?\\n|\\r")));
                }
            }
            slides.add(lines);
        }
        return slides;
    }

    /**
     * Cuts lines into pages of LINES_PER_PAGE: 120 lines give pages of 50, 50 and 20. Each page is
     * copied out of its subList view.
     */
    static List<List<String>> toPages(List<String> lines) {
        List<List<String>> result = new ArrayList<>();
        for (int i = 0; i < lines.size(); i += LINES_PER_PAGE)
            result.add(new ArrayList<>(lines.subList(i, Math.min(lines.size(), i + LINES_PER_PAGE))));
        // An empty input still yields one empty page, so the view always has a page to show.
        if (result.isEmpty())
            result.add(new ArrayList<>());
        return result;
    }
}
