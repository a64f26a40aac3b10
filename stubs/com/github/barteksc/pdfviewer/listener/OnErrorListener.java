// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer): no registry serves it.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
