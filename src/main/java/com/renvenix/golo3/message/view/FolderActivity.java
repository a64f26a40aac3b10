/*
 * One ListView screen whose rows line up index by index with entries. show() refills entries and
 * the adapter names for one folder and records it as current. A click looks up the row's File: a
 * null entry is the ".." row and moves to the parent, a folder opens, and any other file ends the
 * screen.
 */
package com.renvenix.golo3.message.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.control.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Picks a file to send in a chat: folders open, a file returns RESULT_OK with its path in the
 * extra "file". The list starts in the external storage; ".." goes one folder up.
 */
public class FolderActivity extends BaseActivity {

    /**
     * Label of the parent row, whose entries slot holds null instead of a File.
     */
    private static final String UP = "..";

    private ListView list;
    private File current;
    /**
     * Parallel to the adapter's names: list position n maps to entries.get(n).
     */
    private final List<File> entries = new ArrayList<File>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new ListView(this);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = entries.get(position);
                if (file == null) {
                    show(current.getParentFile());
                } else if (file.isDirectory()) {
                    show(file);
                } else {
                    Intent data = new Intent();
                    data.putExtra("file", file.getAbsolutePath());
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
        initView(R.drawable.six_back, getString(R.string.file), list);
        show(Environment.getExternalStorageDirectory());
    }

    private void show(File dir) {
        // A null folder leaves the current listing as it is.
        if (dir == null) {
            return;
        }
        current = dir;
        entries.clear();
        List<String> names = new ArrayList<String>();
        if (dir.getParentFile() != null) {
            entries.add(null);
            names.add(UP);
        }
        File[] files = dir.listFiles();
        // listFiles returns null when the folder can't be read, and the screen then shows only the
        // ".." row, if any.
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    // Folders sort before files, then by name ignoring case: [b.txt, A/, a.txt]
                    // becomes A/, a.txt, b.txt.
                    if (a.isDirectory() != b.isDirectory()) {
                        return a.isDirectory() ? -1 : 1;
                    }
                    return a.getName().compareToIgnoreCase(b.getName());
                }
            });
            for (File f : files) {
                // Hidden entries are skipped in both lists together, which keeps positions
                // aligned.
                if (f.isHidden()) {
                    continue;
                }
                entries.add(f);
                names.add(f.isDirectory() ? f.getName() + "/" : f.getName());
            }
        }
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }
}
