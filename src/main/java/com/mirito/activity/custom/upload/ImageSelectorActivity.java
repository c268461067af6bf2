/*
 * Screen for picking images, returning a list of paths under RESULT_KEY. onCreate reads the config
 * stored by ImageSelectorLauncher, styles the layout and title bar, and adds ImageGridFragment,
 * which reports picks back through the ImageSelectCallback methods here. Multi-select picks gather
 * in selectedImages while the finish button shows the count; a single pick or camera shot either
 * returns at once or, when the config asks for cropping, goes through the system crop activity
 * first and returns the cropped file from onActivityResult.
 */
package com.mirito.activity.custom.upload;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.custom.upload.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class ImageSelectorActivity extends FragmentActivity implements
		ImageGridFragment.ImageSelectCallback {

	public final static String RESULT_KEY = "select_result";

	/**
	 * Paths to return; replaced in setupTitleBar by the config's preset list, or by an empty list
	 * if that is null.
	 */
	private ArrayList<String> selectedImages = new ArrayList<>();

	/**
	 * Output file for the crop in progress, written by cropImage and read when the crop result
	 * arrives.
	 */
	private static String currentPhotoPath; //剪切图片地址

	private ImageConfig config;

	private TextView titleText;
	private TextView finishButton;

	private RelativeLayout titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload_activity);

		// The launcher must have called start first; otherwise config is null and the next line
		// throws NullPointerException.
		config = ImageSelectorLauncher.getConfig();
		FileUtils.applyLayoutStyle(this, R.id.upload_activity_layout,
				config.getLayoutStyle());

		getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.image_grid,
						Fragment.instantiate(this, ImageGridFragment.class.getName(), null))
				.commit();

		finishButton = (TextView) super.findViewById(R.id.title_right);
		titleText = (TextView) super.findViewById(R.id.title_text);
		titleBar = (RelativeLayout) super.findViewById(R.id.upload_title_bar_layout);

		setupTitleBar();

	}

	/**
	 * Runs after the views are found, since it styles them; the finish button starts enabled with
	 * a count such as finish(2/9) only when preset paths exist.
	 */
	private void setupTitleBar() {
		finishButton.setTextColor(config.getTitleSubmitTextColor());
		titleText.setTextColor(config.getTitleTextColor());

		titleBar.setBackgroundColor(config.getTitleBgColor());

		selectedImages = config.getPathList();
		if (selectedImages == null) {
			selectedImages = new ArrayList<>();
		}

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Back returns RESULT_CANCELED with no data.
				setResult(RESULT_CANCELED);
				closeActivity();
			}

		});

		if (selectedImages != null && selectedImages.size() > 0) {
			finishButton.setText(getResources().getText(R.string.finish)
					+ "(" + selectedImages.size() + "/" + config.getMaxSize() + ")");
			finishButton.setEnabled(true);
		} else {
			finishButton.setText(R.string.finish);
			finishButton.setEnabled(false);
		}

		finishButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Returns the whole list, preset paths included.
				if (selectedImages != null && selectedImages.size() > 0) {
					Intent data = new Intent();
					data.putStringArrayListExtra(RESULT_KEY, selectedImages);
					setResult(RESULT_OK, data);
					closeActivity();
				}

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful crop closes the screen, appending the crop output to any earlier
		// paths; a cancelled crop leaves this activity open.
		if (requestCode == ImageSelectorLauncher.REQUEST_CODE_CROP) {
			if (resultCode == RESULT_OK) {
				Intent intent = new Intent();
				selectedImages.add(currentPhotoPath);
				intent.putStringArrayListExtra(RESULT_KEY, selectedImages);
				setResult(RESULT_OK, intent);
				closeActivity();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void closeActivity() {
		finish();
	}

	/**
	 * 图片剪切
	 * @param imagePath 原始图片路径
	 * @param aspectX 剪切比例X
	 * @param aspectY 剪切比例Y
	 * @param outPutX 输出宽度
	 * @param outPutY 输出高度
	 */
	private void cropImage(String imagePath, int aspectX, int aspectY, int outPutX, int outPutY) {
		// The output goes to a new file under config.getFilePath() on external storage, or in the
		// cache directory when that is unavailable; return-data false makes the crop app write the
		// file through output instead of returning a bitmap.
		File temp; //剪切后的图片
		if (FileUtils.isExternalStorageAvailable()) {
			temp = new File(Environment.getExternalStorageDirectory()
					+ config.getFilePath(), FileUtils.createFileName());
		} else {
			temp = new File(getCacheDir(), FileUtils.createFileName());
		}

		currentPhotoPath = temp.getAbsolutePath();

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(getImageContentUri(this, new File(imagePath)), "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		intent.putExtra("outputX", outPutX);
		intent.putExtra("outputY", outPutY);
		intent.putExtra("scale", true);
		//不需要返回数据
		intent.putExtra("return-data", false);
		intent.putExtra("output", Uri.fromFile(temp));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, ImageSelectorLauncher.REQUEST_CODE_CROP);
	}

	public static Uri getImageContentUri(Context context, File imageFile) {
		String filePath = imageFile.getAbsolutePath();
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID },
				MediaStore.Images.Media.DATA + "=? ",
				new String[]{ filePath }, null);
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex( MediaStore.MediaColumns._ID));
			cursor.close();
			Uri baseUri = Uri.parse("content://media/external/images/media");
			return Uri.withAppendedPath(baseUri, "" + id);
		} else {
			if (cursor != null) {
				cursor.close();
			}
			if (imageFile.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, filePath);
				return context.getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			} else {
				return null;
			}
		}
	}

	/**
	 * The picked path is added after any preset paths, so the result may hold more than one entry.
	 */
	@Override
	public void onSingleSelect(String image) {
		if (config.isCrop()) {
			cropImage(image, config.getAspectX(),
					config.getAspectY(), config.getOutputX(), config.getOutputY());
		} else {
			Intent intent = new Intent();
			selectedImages.add(image);
			intent.putStringArrayListExtra(RESULT_KEY, selectedImages);
			setResult(RESULT_OK, intent);
			closeActivity();
		}
	}

	@Override
	public void onImageSelected(String path) {

		// Duplicates are ignored, so a repeated selection does not raise the count.
		if (!selectedImages.contains(path)) {
			selectedImages.add(path);
		}
		if (selectedImages.size() > 0) {
			finishButton.setText(getResources().getText(R.string.finish)
					+ "(" + selectedImages.size() + "/"
					+ config.getMaxSize() + ")");

			if (!finishButton.isEnabled()) {
				finishButton.setEnabled(true);
			}
		}

	}

	@Override
	public void onImageDeselected(String path) {
		// Both branches write the same label; only removal changes the count.
		if (selectedImages.contains(path)) {
			selectedImages.remove(path);
			finishButton.setText(getResources().getText(R.string.finish)
					+ "(" + selectedImages.size() + "/"
					+ config.getMaxSize() + ")");
		} else {
			finishButton.setText(getResources().getText(R.string.finish)
					+ "(" + selectedImages.size() + "/"
					+ config.getMaxSize() + ")");
		}

		// 当为选择图片时候的取消选择
		if (selectedImages.size() == 0) {
			finishButton.setText(R.string.finish);
			finishButton.setEnabled(false);
		}

	}

	@Override
	public void onCameraCaptured(File imageFile) {
		// A null file is ignored and the screen stays open; otherwise it is handled like a single
		// pick.
		if (imageFile != null) {

			if (config.isCrop()) {
				cropImage(imageFile.getAbsolutePath(), config.getAspectX(), config.getAspectY(), config.getOutputX(), config.getOutputY());
			} else {

				Intent intent = new Intent();
				selectedImages.add(imageFile.getAbsolutePath());
				intent.putStringArrayListExtra(RESULT_KEY, selectedImages);
				setResult(RESULT_OK, intent);

				closeActivity();
			}
		}
	}

}
