/*
 * Writes a list of driving-behaviour violations to a document Uri as either an Excel workbook or a
 * landscape PDF table. Both formats share one header list and one row builder, so they have the
 * same columns. Each writer opens the stream through the content resolver, closes it with
 * try-with-resources, and reports success or any exception with a toast.
 */
package com.renlavel.gps.tracker.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.renlavel.gps.tracker.model.DBViolationDetailData;

import org.dhatim.fastexcel.Workbook;
import org.dhatim.fastexcel.Worksheet;

import java.io.OutputStream;
import java.util.List;

public class ReportWriter {
    private static final String[] HEADERS = {"Vehicle No", "Driver", "Violation", "Date", "Location", "Address", "Remark"};
    private final Context context;

    public ReportWriter(Context context, String ouid) {
        this.context = context;
    }

    /**
     * Returns one cell per header, in header order; the location joins the first two array values
     * with a comma, so 12.98 and 77.6 give "12.98,77.6".
     */
    private String[] row(DBViolationDetailData v) {
        double[] location = v.getLocation();
        return new String[]{v.getVehicleNo(), v.getDriverName(), v.getViolationType(), v.getAdded(),
                location[0] + "," + location[1], v.getAddress(), v.getRemark()};
    }

    public void writeExcel(String fileName, Uri uri, List<DBViolationDetailData> violations) {
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            Workbook workbook = new Workbook(out, "Tracker", "1.0");
            Worksheet sheet = workbook.newWorksheet("Driving behaviour");
            for (int c = 0; c < HEADERS.length; c++) {
                // Row 0 holds the headers, so data row r is written at r + 1; an empty list leaves
                // only the header row.
                sheet.value(0, c, HEADERS[c]);
            }
            for (int r = 0; r < violations.size(); r++) {
                String[] cells = row(violations.get(r));
                for (int c = 0; c < cells.length; c++) {
                    sheet.value(r + 1, c, cells[c]);
                }
            }
            // Must run before the stream closes, or the workbook is not completed.
            workbook.finish();
            Toast.makeText(context, fileName + " saved", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(context, "error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public void writePdf(String fileName, Uri uri, List<DBViolationDetailData> violations, String reportPrefix) {
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            Document document = new Document(PageSize.A4.rotate());
            PdfWriter.getInstance(document, out);
            document.open();
            document.add(new Paragraph("Driving behaviour report " + reportPrefix));
            // Cells fill the table left to right, so every row must add exactly HEADERS.length
            // cells to stay aligned.
            PdfPTable table = new PdfPTable(HEADERS.length);
            for (String header : HEADERS) {
                table.addCell(header);
            }
            for (DBViolationDetailData violation : violations) {
                for (String cell : row(violation)) {
                    table.addCell(cell);
                }
            }
            document.add(table);
            // Closed inside the try block so the PDF is written out before the stream closes.
            document.close();
            Toast.makeText(context, fileName + " saved", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(context, "error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
