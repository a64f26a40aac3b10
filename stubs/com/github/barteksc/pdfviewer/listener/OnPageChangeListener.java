// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer): no registry serves it.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
