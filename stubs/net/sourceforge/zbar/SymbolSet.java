// Stand-in for ZBar's Android binding (net.sourceforge.zbar): no registry serves it (it is native code).
// The barcodes found by the last scan.
package net.sourceforge.zbar;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SymbolSet extends AbstractCollection<Symbol> {
    private final List<Symbol> symbols;

    SymbolSet(List<Symbol> symbols) {
        this.symbols = new ArrayList<Symbol>(symbols);
    }

    @Override
    public Iterator<Symbol> iterator() {
        return symbols.iterator();
    }

    @Override
    public int size() {
        return symbols.size();
    }
}
