/*
 * Shows the device's media-store images, newest first, in a grid and passes picks and camera shots
 * to the host activity through ImageSelectCallback. The config is read from
 * ImageSelectorLauncher.getConfig() when the view is created, and the adapter uses it for the
 * camera cell, the check marks and the thumbnail loader. A tap never changes the selection list
 * here: it calls the host and redraws, so the ticks follow whatever the host does to
 * config.getPathList().
 */
package com.mirito.activity.custom.upload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.custom.upload.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片网格：列出设备媒体库里的图片（新的在前），可选第一格拍照。
 * 单选时点一张即交给 ImageSelectCallback.onSingleSelect；多选时点选/取消，最多 config.getMaxSize() 张
 */
public class ImageGridFragment extends Fragment {

    private static final int REQUEST_CAMERA = 100;

    private ImageSelectCallback callback;
    private ImageConfig config;
    private final List<String> images = new ArrayList<>();
    private GridAdapter adapter;
    private File cameraFile;

    /**
     * The host context is cast to ImageSelectCallback, so attaching to an activity that does not
     * implement it throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callback = (ImageSelectCallback) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.upload_fragment_image_grid, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Config has to be set before the adapter is attached and loadImages runs, because
        // offset() and getView read it.
        config = ImageSelectorLauncher.getConfig();
        GridView gridView = (GridView) view.findViewById(R.id.grid_images);
        adapter = new GridAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // With the camera cell on, position 0 is that cell and getItem would return null,
                // so it is handled before any path lookup.
                if (config.isShowCamera() && position == 0) {
                    openCamera();
                    return;
                }
                String path = (String) adapter.getItem(position);
                // In single select the path is handed over at once. In multi-select a path already
                // in the list is deselected, and a new one is added only below the limit: with
                // maxSize 9 and 9 paths, tapping a tenth image does nothing.
                if (!config.isMutiSelect()) {
                    callback.onSingleSelect(path);
                } else if (config.getPathList().contains(path)) {
                    callback.onImageDeselected(path);
                    adapter.notifyDataSetChanged();
                } else if (config.getPathList().size() < config.getMaxSize()) {
                    callback.onImageSelected(path);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        loadImages();
    }

    /**
     * Clears the list first, so a repeat call does not duplicate entries, then reads the file path
     * of every external image on the calling thread, sorted by DATE_ADDED descending. A null
     * cursor leaves the grid empty.
     */
    private void loadImages() {
        images.clear();
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(cursor.getString(0));
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
            return;
        }
        // The configured path is appended to the storage root as a string, e.g. root
        // /storage/emulated/0 and path /pics give /storage/emulated/0/pics.
        File dir = new File(Environment.getExternalStorageDirectory() + config.getFilePath());
        dir.mkdirs();
        // Kept in a field because the capture app writes to the EXTRA_OUTPUT file, and
        // onActivityResult reports that same file.
        cameraFile = new File(dir, FileUtils.createFileName());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            callback.onCameraCaptured(cameraFile);
        }
    }

    private class GridAdapter extends BaseAdapter {

        /**
         * Every position maps to images index position - offset, e.g. 5 images with the camera on
         * give 6 cells, and position 3 maps to images.get(2).
         */
        private int offset() {
            return config.isShowCamera() ? 1 : 0;
        }

        @Override
        public int getCount() {
            return images.size() + offset();
        }

        @Override
        public Object getItem(int position) {
            // Null marks the camera cell; getView relies on this to draw it.
            return position < offset() ? null : images.get(position - offset());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are recycled, so each branch below sets all three child views to clear state
            // left over from an earlier position.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.upload_item_image, parent, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_upload_image);
            TextView cameraText = (TextView) view.findViewById(R.id.tv_upload_camera);
            TextView checkText = (TextView) view.findViewById(R.id.tv_upload_check);
            String path = (String) getItem(position);
            if (path == null) {
                cameraText.setVisibility(View.VISIBLE);
                imageView.setImageDrawable(null);
                checkText.setVisibility(View.GONE);
            } else {
                cameraText.setVisibility(View.GONE);
                config.getImageLoader().displayImage(parent.getContext(), path, imageView);
                // The mark shows only in multi-select, and only for paths in the config list.
                checkText.setVisibility(config.isMutiSelect() && config.getPathList().contains(path)
                        ? View.VISIBLE : View.GONE);
            }
            return view;
        }
    }

    /**
     * 网格把选择结果交给宿主 Activity
     */
    public interface ImageSelectCallback {

        void onSingleSelect(String image);

        void onImageSelected(String path);

        void onImageDeselected(String path);

        /**
         * Called only when the capture returns RESULT_OK for REQUEST_CAMERA.
         */
        void onCameraCaptured(File imageFile);
    }
}
