/** Stand-in for the maker's yypdflibrary (not available): renders each PDF page to a Bitmap with pdfbox (PdfRenderer does not work under the host). Synchronous. */
package com.brabevel.yypdflibrary;

import android.graphics.Bitmap;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class YYPdfSDK {

    public interface OnBitMapListener {
        void result(boolean success, List<Bitmap> bitmaps);
    }

    private static final YYPdfSDK INSTANCE = new YYPdfSDK();

    private YYPdfSDK() { }

    public static YYPdfSDK getInstance() {
        return INSTANCE;
    }

    public void pdfToPng(String path, OnBitMapListener l) {
        List<Bitmap> bitmaps = new ArrayList<>();
        try (PDDocument doc = Loader.loadPDF(new File(path))) {
            PDFRenderer renderer = new PDFRenderer(doc);
            for (int i = 0; i < doc.getNumberOfPages(); i++) {
                BufferedImage img = renderer.renderImage(i, 1f);
                int w = img.getWidth(), h = img.getHeight();
                int[] px = img.getRGB(0, 0, w, h, null, 0, w);
                bitmaps.add(Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888));
            }
        } catch (Throwable e) {
            if (l != null) l.result(false, null);
            return;
        }
        if (l != null) l.result(true, bitmaps);
    }
}
