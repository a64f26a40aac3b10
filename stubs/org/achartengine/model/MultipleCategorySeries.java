// Stand-in for AChartEngine (org.achartengine): no registry serves it. Several rings of values by category, as drawn in a doughnut chart.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class MultipleCategorySeries {
    private final String title;
    private final List<String> categories = new ArrayList<String>();
    private final List<String[]> titles = new ArrayList<String[]>();
    private final List<double[]> values = new ArrayList<double[]>();

    public MultipleCategorySeries(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public synchronized void add(String category, String[] titles, double[] values) {
        this.categories.add(category);
        this.titles.add(titles);
        this.values.add(values);
    }

    public synchronized void clear() {
        categories.clear();
        titles.clear();
        values.clear();
    }

    public synchronized int getCategoriesCount() {
        return categories.size();
    }

    public synchronized String getCategory(int index) {
        return categories.get(index);
    }

    public synchronized String[] getTitles(int index) {
        return titles.get(index);
    }

    public synchronized double[] getValues(int index) {
        return values.get(index);
    }
}
