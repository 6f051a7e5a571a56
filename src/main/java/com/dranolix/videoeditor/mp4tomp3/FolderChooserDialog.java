/*
 * Lets the user walk the folders under external storage inside an AlertDialog. A list tap calls
 * open with either the parent folder or a child folder, and open resets currentFolder, the title
 * and the entries together. Select passes the folder that is open to onFolderSelectedListener, so
 * the caller has to assign the listener before that button is pressed.
 */
package com.dranolix.videoeditor.mp4tomp3;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.Arrays;

/**
 * Browses the folders of external storage: a tapped folder opens, ".." goes up, and the positive
 * button hands the folder that is open to onFolderSelectedListener. The caller shows alertDialog.
 */
public class FolderChooserDialog {

    public interface OnFolderSelectedListener {
        void onFolderSelected(File folder);
    }

    public AlertDialog alertDialog;
    public OnFolderSelectedListener onFolderSelectedListener;

    private final File root = Environment.getExternalStorageDirectory();
    private File currentFolder;
    private final ArrayAdapter<String> adapter;

    public FolderChooserDialog(Context context) {
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            String name = adapter.getItem(position);
            open("..".equals(name) ? currentFolder.getParentFile() : new File(currentFolder, name));
        });

        // The dialog is created before the first open call below, because open sets its title.
        alertDialog = new AlertDialog.Builder(context)
                .setTitle(root.getPath())
                .setView(listView)
                .setPositiveButton("Select", (dialog, which) -> onFolderSelectedListener.onFolderSelected(currentFolder))
                .setNegativeButton("Cancel", null)
                .create();
        open(root);
    }

    private void open(File folder) {
        currentFolder = folder;
        alertDialog.setTitle(folder.getPath());
        adapter.clear();
        // ".." appears only below the root, so browsing cannot climb above external storage.
        if (!folder.equals(root)) {
            adapter.add("..");
        }
        // Only folders are shown; a null result from an unreadable folder leaves just "..", so the
        // user can still go back up.
        File[] subfolders = folder.listFiles(File::isDirectory);
        if (subfolders != null) {
            // Files sort by path, which puts the subfolders in name order.
            Arrays.sort(subfolders);
            for (File subfolder : subfolders) {
                adapter.add(subfolder.getName());
            }
        }
    }
}
