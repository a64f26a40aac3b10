// Stand-in for ZBar's Android binding (net.sourceforge.zbar): no registry serves it (it is native code).
// Scans an Image for barcodes; the decoding is done by ZXing (com.google.zxing:core).
package net.sourceforge.zbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike ZBar, which reports every barcode it finds in an image, scanImage here decodes with ZXing
 * and yields at most one symbol per call, and setConfig ignores its arguments, so turning a
 * symbology off has no effect.
 */
public class ImageScanner {
    private final MultiFormatReader reader = new MultiFormatReader();
    private List<Symbol> results = Collections.emptyList();
    private boolean cache;
    private String lastData;

    public ImageScanner() {
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    /** symbol: Symbol.QRCODE..., config: Config.X_DENSITY...; ZXing needs no density setting. */
    public void setConfig(int symbol, int config, int value) {
    }

    /** With the cache on, a code seen in the frame just before is not reported again. */
    public void enableCache(boolean enable) {
        this.cache = enable;
        if (!enable) {
            lastData = null;
        }
    }

    /** Returns how many barcodes were found in the image. */
    public int scanImage(Image image) {
        results = Collections.emptyList();
        byte[] data = image.getData();
        if (data == null || data.length < image.getWidth() * image.getHeight()) {
            return 0;
        }
        int[] crop = image.getCrop();
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, image.getWidth(), image.getHeight(),
                    crop[0], crop[1], crop[2], crop[3], false);
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            String text = result.getText();
            if (cache && text.equals(lastData)) {
                return 0;
            }
            lastData = text;
            List<Symbol> found = new ArrayList<Symbol>();
            found.add(new Symbol(typeOf(result.getBarcodeFormat()), text));
            results = found;
            return found.size();
        } catch (NotFoundException e) {
            lastData = null;
            return 0;
        } catch (ReaderException e) {
            return 0;
        } catch (IllegalArgumentException e) {
            return 0;
        } finally {
            reader.reset();
        }
    }

    public SymbolSet getResults() {
        return new SymbolSet(results);
    }

    public void destroy() {
        results = Collections.emptyList();
    }

    private static int typeOf(BarcodeFormat format) {
        switch (format) {
            case QR_CODE: return Symbol.QRCODE;
            case EAN_8: return Symbol.EAN8;
            case EAN_13: return Symbol.EAN13;
            case UPC_A: return Symbol.UPCA;
            case UPC_E: return Symbol.UPCE;
            case CODE_39: return Symbol.CODE39;
            case CODE_93: return Symbol.CODE93;
            case CODE_128: return Symbol.CODE128;
            case CODABAR: return Symbol.CODABAR;
            case ITF: return Symbol.I25;
            case PDF_417: return Symbol.PDF417;
            case RSS_14: return Symbol.DATABAR;
            case RSS_EXPANDED: return Symbol.DATABAR_EXP;
            default: return Symbol.PARTIAL;
        }
    }
}
