/*
 * Lists the .mp3 files found anywhere under the external storage Download folder. Each time the
 * view is created the folder is made if absent, the list is emptied and bound to an adapter, and a
 * background thread walks the tree; every match is posted to the main thread, added to the shared
 * list and shown through a new adapter. Becoming visible to the user detaches and reattaches the
 * fragment, which recreates the view and so repeats the scan.
 */
package com.calterex.band.music.ui;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calterex.band.music.R;
import com.calterex.band.music.adapter.AdapterMusic;
import com.calterex.band.music.model.Local;
import com.calterex.band.music.utils.Config;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.List;

public class MusicFragment extends Fragment implements Config {

    public RecyclerView recyclerView;
    public AdapterMusic musicAdapter;
    public LinearLayoutManager layoutManager;
    /**
     * Outlives the view; onCreateView empties it, and only the main-thread runnables posted by
     * scanFiles add to it.
     */
    public List<Local> localList = new ArrayList<>();
    public ImageView logoView;

    public MusicFragment() {
    }

    /**
     * Recursive depth-first walk: directories are descended as they are met, so files appear in
     * the order listFiles returns them, which is not sorted. A null array (unreadable path or not
     * a directory) or an empty one ends that branch.
     */
    public final void scanFiles(File f) {
        File[] file = f.listFiles();
        if (file != null && file.length > 0) {
            for (int i = 0; i < file.length; i++) {
                if (file[i].isDirectory()) {
                    scanFiles(file[i]);
                } else {
                    // Only the exact suffixes .mp3 and .MP3 match; a mixed-case name such as
                    // song.Mp3 is skipped.
                    if (file[i].getAbsolutePath().endsWith(".mp3") || file[i].getAbsolutePath().endsWith(".MP3")) {
                        final Local local = new Local();
                        local.setName(file[i].getName());
                        local.setSize(file[i].length());
                        local.setPath(file[i].getAbsolutePath());
                        local.setDateLastModified(file[i].lastModified());
                        // From API 26 the stored date becomes the file's creation time; if reading
                        // the attributes fails, the lastModified value set just above stays.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            try {
                                BasicFileAttributes attr = Files.readAttributes(Paths.get(local.path), BasicFileAttributes.class);
                                local.setDateLastModified(attr.creationTime().toMillis());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            local.setDateLastModified(file[i].lastModified());
                        }
                        // The scan runs on its own thread, so the list and the views are updated
                        // on the main thread.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                localList.add(local);
                                // The item was just added, so the list is never empty at this
                                // check and the first match hides the logo.
                                if (!localList.isEmpty()) {
                                    logoView.setVisibility(View.GONE);
                                }
                                // A new adapter is built for each file found, so ten matches
                                // rebuild and rebind it ten times.
                                musicAdapter = new AdapterMusic(getActivity(), localList);
                                recyclerView.setAdapter(musicAdapter);
                                musicAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music, container, false);
        logoView = view.findViewById(R.id.logo_view);
        recyclerView = view.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/";
        final File direct = new File(path);
        // mkdirs also creates missing parent folders; its result is not checked, and listFiles on
        // a folder that still does not exist returns null, which scanFiles treats as empty.
        if (!direct.exists()) {
            direct.mkdirs();
        }
        if (!localList.isEmpty()) {
            localList.clear();
        }
        musicAdapter = new AdapterMusic(getActivity(), localList);
        recyclerView.setAdapter(musicAdapter);
        // The folder is walked off the main thread, so a large tree does not freeze the screen.
        new Thread(new Runnable() {
            @Override
            public void run() {
                scanFiles(direct);
            }
        }).start();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Detaching and reattaching tears down and rebuilds this fragment's view, so
            // onCreateView runs again and rescans the folder.
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

}
